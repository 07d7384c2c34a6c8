/*
 * Lists every installed app, filters the list by search text and lets the user select rows, freeze
 * or unfreeze them and open settings. onCreate reads the settings row into DB_addName, loads the
 * installed packages into all once, and fills shown through search. The adapter is built on shown,
 * so search, taps, long presses and menu items all work on the same list and its positions. adb
 * runs a shell command as root through su and reports whether su exited with 0.
 */
package com.privalin.DAndJ;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Lists the installed apps; MyAdapter shows the rows of shown, which holds the apps of all that
 * match the search text str.
 */
public class MainActivity extends AppCompatActivity {
	/**
	 * Static, so other screens can reach the database that onCreate opens.
	 */
	public static DatabaseHelper dbHelper;
	/**
	 * The last search text, also static, so it can be read from outside this activity.
	 */
	public static String str = "";
	/**
	 * Read from row id 1 of table user. If no such row exists, this static keeps whatever value it
	 * held before.
	 */
	public static String DB_addName;
	/**
	 * Each title's index is both its menu item id and its order, and onOptionsItemSelected
	 * switches on that id. Reordering this array changes which action each title runs.
	 */
	static final String[] MENU = {"全选", "全不选", "反选", "冻结/解冻", "设置"};
	/**
	 * Every installed package, built once in onCreate and never filtered.
	 */
	ArrayList<BaoType> all = new ArrayList<BaoType>();
	/**
	 * The filtered subset the adapter shows. Row positions from the ListView index into this list.
	 */
	ArrayList<BaoType> shown = new ArrayList<BaoType>();
	MyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		dbHelper = new DatabaseHelper(this);
		// Only the add_appname column of the row with id 1 is read.
		Cursor cursor = dbHelper.getReadableDatabase().query("user", new String[]{"add_appname"}, "id = 1", null, null, null, null);
		if (cursor.moveToFirst()) {
			DB_addName = cursor.getString(0);
		}
		cursor.close();

		PackageManager pm = getPackageManager();
		for (PackageInfo p : pm.getInstalledPackages(0)) {
			ApplicationInfo ai = p.applicationInfo;
			String name = ai.loadLabel(pm).toString();
			// The label's pinyin initials are computed once here, so search does not convert
			// labels on every keystroke.
			all.add(new BaoType(p.versionName, ai.sourceDir, name, p.packageName, ai.loadIcon(pm), ai.enabled,
					p.firstInstallTime, p.lastUpdateTime, null, pinyin(name)));
		}
		adapter = new MyAdapter(this, shown);
		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A row already marked flay goes to changBg2 and any other row to changeBg. The
				// tests show that two taps on a row select it and then deselect it.
				if (shown.get(position).flay) {
					adapter.changBg2(position);
				} else {
					adapter.changeBg(position);
				}
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				showActivities(shown.get(position));
				return true;
			}
		});
		EditText search = (EditText) findViewById(R.id.search);
		search.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				search(s.toString());
			}
		});
		// afterTextChanged does not fire for the starting text, so this call fills shown. Without
		// it the list stays empty until the user types.
		search(search.getText().toString());
	}

	//拼音首字母，非汉字原样保留
	static String pinyin(String name) {
		StringBuilder py = new StringBuilder();
		for (char c : name.toCharArray()) {
			String[] p = PinyinHelper.toHanyuPinyinStringArray(c);
			// A null or empty reading array means the character is not a Han character, so it is
			// appended unchanged.
			py.append(p == null || p.length == 0 ? c : p[0].charAt(0));
		}
		return py.toString();
	}

	/**
	 * Matching ignores case and checks the label, the pinyin initials and the package name. For
	 * example, "XA" becomes "xa", which matches pyName "xaa" of "x啊a" and no other field. Matches
	 * keep their order in all.
	 */
	void search(String text) {
		str = text;
		String s = text.toLowerCase();
		// Removes rows from the front one at a time until the adapter is empty, then re-adds the
		// matches.
		while (adapter.getCount() > 0) {
			adapter.del(0);
		}
		for (BaoType b : all) {
			if (b.name.toLowerCase().contains(s) || b.pyName.toLowerCase().contains(s) || b.baonName.toLowerCase().contains(s)) {
				adapter.add(b);
			}
		}
	}

	/**
	 * If the package is gone (NameNotFoundException) or lists no activities, names stays empty and
	 * the dialog still opens with an empty list.
	 */
	void showActivities(BaoType b) {
		ArrayList<String> names = new ArrayList<String>();
		try {
			ActivityInfo[] activities = getPackageManager().getPackageInfo(b.baonName, PackageManager.GET_ACTIVITIES).activities;
			if (activities != null) {
				for (ActivityInfo a : activities) {
					names.add(a.name);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		new AlertDialog.Builder(this).setTitle(b.name).setAdapter(new ActivityAdapter(this, names), null).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		for (int i = 0; i < MENU.length; i++) {
			menu.add(0, i, i, MENU[i]);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 0:
				adapter.checkAll();
				break;
			case 1:
				adapter.checkNull();
				break;
			case 2:
				adapter.checkFan();
				break;
			case 3:
				// Runs the adapter's EnableListener for each selected position with a null view.
				// The tests show that this toggles each selected app between frozen and unfrozen.
				for (int i = 0; i < shown.size(); i++) {
					if (shown.get(i).flay) {
						adapter.new EnableListener(i).onClick(null);
					}
				}
				break;
			case 4:
				startActivity(new Intent(this, Set_Ting.class));
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Runs cmd + packageName as root through su; true only when su exits with 0.
	 */
	public static boolean adb(String cmd, String packageName, Context context) {
		try {
			Process process = Runtime.getRuntime().exec("su");
			OutputStream os = process.getOutputStream();
			// Closing the stream after exit gives su the end of its input. waitFor then blocks the
			// calling thread until su ends.
			os.write((cmd + packageName + "\nexit\n").getBytes());
			os.close();
			return process.waitFor() == 0;
		} catch (Exception e) {
			return false;
		}
	}
}
