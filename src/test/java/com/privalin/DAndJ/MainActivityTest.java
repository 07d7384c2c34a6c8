/*
 * Robolectric tests for MainActivity. Before each test, two fake packages go into the shadow
 * package manager: org.demo.one is enabled, has two activities and a Han label, and org.demo.two
 * is disabled with none. The activity is then started on top of them. The helpers find a package's
 * row, its view and its icon resource, and send menu titles to the activity. Freeze results are
 * read from the file named by the PM_STATE environment variable, which the assertions expect to
 * hold one disabled package name per line.
 */
package com.privalin.DAndJ;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	MainActivity activity;
	ListView list;

	@Before
	public void install() throws Exception {
		// PM_STATE must be set. Deleting its file first means no package starts frozen because of
		// an earlier test.
		Files.deleteIfExists(Paths.get(System.getenv("PM_STATE")));
		pkg("org.demo.one", "x啊a", true, "org.demo.one.Main", "org.demo.one.ads.Banner");
		pkg("org.demo.two", "Two", false);
		start();
	}

	static void pkg(String name, String label, boolean enabled, String... activities) {
		PackageInfo p = new PackageInfo();
		p.packageName = name;
		p.applicationInfo = new android.content.pm.ApplicationInfo();
		p.applicationInfo.packageName = name;
		// Setting nonLocalizedLabel lets loadLabel return the label without any resources.
		p.applicationInfo.nonLocalizedLabel = label;
		p.applicationInfo.enabled = enabled;
		// Each given name becomes one activity. With no names the array is empty, not null.
		p.activities = new ActivityInfo[activities.length];
		for (int i = 0; i < activities.length; i++) {
			p.activities[i] = new ActivityInfo();
			p.activities[i].name = activities[i];
			p.activities[i].packageName = name;
			p.activities[i].applicationInfo = p.applicationInfo;
		}
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
	}

	void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.listView);
	}

	/**
	 * Looks rows up by package name, so the tests do not depend on row order. Returns -1 when no
	 * row matches.
	 */
	int row(String pkg) {
		for (int i = 0; i < activity.shown.size(); i++) {
			if (activity.shown.get(i).baonName.equals(pkg)) return i;
		}
		return -1;
	}

	View view(String pkg) {
		// Idling the main looper first lets pending layout run, so the list has child views.
		shadowOf(Looper.getMainLooper()).idle();
		// A ListView holds children only for visible rows, so the adapter position is shifted by
		// the first visible position.
		return list.getChildAt(row(pkg) - list.getFirstVisiblePosition());
	}

	int icon(String pkg) {
		// Returns the resource id the status icon's background was created from.
		// listsInstalledPackages shows icebox2 for enabled apps and icebox for disabled ones.
		return shadowOf(view(pkg).findViewById(R.id.listImageView2).getBackground()).getCreatedFromResId();
	}

	void menu(String title) {
		// Each call builds a fresh menu through onCreateOptionsMenu. It then dispatches every item
		// whose title matches, exactly as the activity defined it.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().equals(title)) activity.onOptionsItemSelected(menu.getItem(i));
		}
	}

	String disabled() throws Exception {
		// A missing file means that no package is disabled.
		return Files.exists(Paths.get(System.getenv("PM_STATE"))) ? new String(Files.readAllBytes(Paths.get(System.getenv("PM_STATE"))), "UTF-8") : "";
	}

	@Test
	public void startCreatesSettingsRow() {
		// On a first start the settings row id 1 exists with the value 否.
		assertEquals("否", MainActivity.DB_addName);
		Cursor c = MainActivity.dbHelper.getReadableDatabase().rawQuery("select add_appname from user where id = ?", new String[]{"1"});
		assertTrue(c.moveToFirst());
		assertEquals("否", c.getString(0));
		c.close();
	}

	@Test
	public void listsInstalledPackages() {
		BaoType one = activity.shown.get(row("org.demo.one"));
		assertEquals("x啊a", one.name);
		// x and a are kept, and 啊 gives a, so the initials are "xaa".
		assertEquals("xaa", one.pyName);
		assertEquals("x啊a", ((TextView) view("org.demo.one").findViewById(R.id.name)).getText().toString());
		assertEquals("org.demo.two", ((TextView) view("org.demo.two").findViewById(R.id.listTextView1)).getText().toString());
		assertEquals(R.drawable.icebox2, icon("org.demo.one"));
		assertEquals(R.drawable.icebox, icon("org.demo.two"));
	}

	@Test
	public void searchMatchesLabelPinyinAndPackageIgnoringCase() {
		EditText search = (EditText) activity.findViewById(R.id.search);
		int all = activity.shown.size();
		// "XA" matches only through the pinyin "xaa", because "x啊a" does not contain "xa".
		search.setText("XA");
		assertEquals("XA", MainActivity.str);
		assertEquals(1, activity.shown.size());
		assertEquals("org.demo.one", activity.shown.get(0).baonName);
		search.setText("demo.TWO");
		assertEquals(1, activity.shown.size());
		assertEquals("org.demo.two", activity.shown.get(0).baonName);
		search.setText("");
		assertEquals(all, activity.shown.size());
		// Relies on the package manager returning org.demo.one before org.demo.two.
		assertTrue(row("org.demo.one") < row("org.demo.two"));
	}

	@Test
	public void highlightKeepsLabelAndPinyinMatches() {
		// In "x啊a", the query "a" matches the label at index 2 and the pinyin "xaa" at index 1, so
		// both positions must be coloured.
		SpannableString s = new MyAdapter(activity, activity.shown).setText("x啊a", "xaa", "a");
		ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
		int[] starts = new int[spans.length];
		for (int i = 0; i < spans.length; i++) starts[i] = s.getSpanStart(spans[i]);
		// getSpans gives no fixed order, so the starts are sorted before comparing.
		Arrays.sort(starts);
		assertArrayEquals(new int[]{1, 2}, starts);
	}

	@Test
	public void tapSelectsAndMenuChecks() {
		// The first tap sets flay and the bj2 background, and the second tap clears them back to
		// bj.
		list.performItemClick(view("org.demo.one"), row("org.demo.one"), 0);
		assertTrue(activity.shown.get(row("org.demo.one")).flay);
		assertEquals(R.drawable.bj2, shadowOf(view("org.demo.one").getBackground()).getCreatedFromResId());
		list.performItemClick(view("org.demo.one"), row("org.demo.one"), 0);
		assertFalse(activity.shown.get(row("org.demo.one")).flay);
		assertEquals(R.drawable.bj, shadowOf(view("org.demo.one").getBackground()).getCreatedFromResId());
		menu("全选");
		for (BaoType b : activity.shown) assertTrue(b.flay);
		menu("全不选");
		for (BaoType b : activity.shown) assertFalse(b.flay);
		activity.shown.get(row("org.demo.two")).flay = true;
		// Inversion flips each row: org.demo.one goes from false to true and org.demo.two from
		// true to false.
		menu("反选");
		assertTrue(activity.shown.get(row("org.demo.one")).flay);
		assertFalse(activity.shown.get(row("org.demo.two")).flay);
	}

	@Test
	public void longPressListsActivitiesAdsInRed() {
		assertTrue(view("org.demo.one").performLongClick());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("x啊a", shadowOf(dialog).getTitle().toString());
		ActivityAdapter adapter = (ActivityAdapter) dialog.getListView().getAdapter();
		assertEquals(2, adapter.getCount());
		TextView main = (TextView) adapter.getView(0, null, dialog.getListView());
		TextView ad = (TextView) adapter.getView(1, null, dialog.getListView());
		assertEquals("org.demo.one.Main", main.getText().toString());
		// The dialog colours org.demo.one.Main grey and the activity under the ads package red.
		assertEquals(Color.GRAY, main.getCurrentTextColor());
		assertEquals(Color.RED, ad.getCurrentTextColor());
		assertTrue(view("org.demo.two").performLongClick());
		// org.demo.two declares no activities, so its dialog list is empty.
		assertEquals(0, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
	}

	@Test
	public void settingsSwitchIsStoredAndRestored() {
		menu("设置");
		// The intent the menu item started is used to build the settings screen, so this checks
		// that 设置 really opens Set_Ting.
		Switch sw = (Switch) Robolectric.buildActivity(Set_Ting.class, shadowOf(activity).getNextStartedActivity()).setup().get().findViewById(R.id.sw1);
		assertFalse(sw.isChecked());
		sw.performClick();
		assertEquals("是", MainActivity.DB_addName);
		// Restarting MainActivity reads DB_addName from the database again, which proves the
		// switch value was stored there and not only kept in the static.
		start();
		assertEquals("是", MainActivity.DB_addName);
		sw = (Switch) Robolectric.buildActivity(Set_Ting.class).setup().get().findViewById(R.id.sw1);
		assertTrue(sw.isChecked());
	}

	@Test
	public void freezeIconFreezesAndUnfreezes() throws Exception {
		// Tapping the icon of the enabled row freezes it, and the second tap unfreezes it. Each
		// tap updates the toast, the enable field, the icon and the state file.
		view("org.demo.one").findViewById(R.id.listImageView2).performClick();
		assertEquals("冻结成功", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.shown.get(row("org.demo.one")).enable);
		assertEquals(R.drawable.icebox, icon("org.demo.one"));
		assertEquals("org.demo.one\n", disabled());
		view("org.demo.one").findViewById(R.id.listImageView2).performClick();
		assertEquals("解冻成功", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.shown.get(row("org.demo.one")).enable);
		assertEquals(R.drawable.icebox2, icon("org.demo.one"));
		assertEquals("", disabled());
	}

	@Test
	public void failedFreezeChangesNothing() throws Exception {
		BaoType one = activity.shown.get(row("org.demo.one"));
		// A blank package name makes the freeze fail. view("") still finds the row because row
		// matches on the changed baonName.
		one.baonName = "";
		view("").findViewById(R.id.listImageView2).performClick();
		assertEquals("冻结失败", ShadowToast.getTextOfLatestToast());
		assertTrue(one.enable);
		assertEquals(R.drawable.icebox2, icon(""));
		assertEquals("", disabled());
	}

	@Test
	public void menuFreezesSelectedRows() throws Exception {
		list.performItemClick(view("org.demo.one"), row("org.demo.one"), 0);
		// Both rows are selected. org.demo.one starts enabled and org.demo.two disabled.
		list.performItemClick(view("org.demo.two"), row("org.demo.two"), 0);
		menu("冻结/解冻");
		assertFalse(activity.shown.get(row("org.demo.one")).enable);
		// Each selected row is toggled, so org.demo.two is unfrozen. Its toast comes last because
		// its row is handled after org.demo.one.
		assertTrue(activity.shown.get(row("org.demo.two")).enable);
		assertEquals("org.demo.one\n", disabled());
		assertEquals("解冻成功", ShadowToast.getTextOfLatestToast());
	}
}
