/*
 * A settings screen with one switch that stores the add_appname flag. onCreate reads the switch's
 * first state from the user table through MainActivity.dbHelper. Each toggle writes "是" or "否"
 * with DB_Caozuo.Update and copies it into MainActivity.DB_addName. The nested click listeners
 * insert, update, delete and query a User table through the activity's own dbHelper and db5,
 * reached by the private accessors at the end. OpenDb5Listener or OpenDb6Listener must run before
 * the others, because dbHelper starts null.
 */
package com.privalin.DAndJ;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

public class Set_Ting extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
	Context c;
	Switch sw1;
	//按钮状态选择

@Override
	public void onCheckedChanged(CompoundButton p1, boolean p2) {
		// Only sw1 is handled; any other id passes through with no effect.
		switch (p1.getId()) {
			case R.id.sw1:
				if (p1.isChecked()) {
					DB_Caozuo.Update("add_appname","是");
					// Keeps the static copy in step with the stored row.
					MainActivity.DB_addName="是";
					// 选中状态
				} else {
					DB_Caozuo.Update("add_appname","否");
					MainActivity.DB_addName="否";
					// 未选中状态
				}
		}
	}
	
	
	@Override
	protected void attachBaseContext(Context base) {	
		super.attachBaseContext(base);
		// Runs after super.attachBaseContext, so the base context exists when MultiDex installs.
		MultiDex.install(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.setting);
		
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		sw1 = (Switch) findViewById(R.id.sw1);
		// Registered before the stored value is applied below. So setChecked(true) there fires
		// onCheckedChanged and writes "是" back; setChecked(false) on a switch that is already off
		// fires nothing.
		sw1.setOnCheckedChangeListener(this);
		
		SQLiteDatabase dbRead = MainActivity.dbHelper.getReadableDatabase();
		// SQLite table names ignore case, so "User" reads the user table. If there are several
		// rows, the last one decides the switch.
		Cursor cursor = dbRead.query("User", null, null, null, null, null, null);
		if (cursor.moveToFirst()) {
			do {
				String add_An = cursor.getString(cursor.getColumnIndex("add_appname"));
				if (add_An.equals("是")) {
					sw1.setChecked(true);

				} else {
					sw1.setChecked(false);

				}

			} while (cursor.moveToNext());
		}
		cursor.close();

	}

	/**
	 * A separate helper from MainActivity.dbHelper; it stays null until OpenDb5Listener or
	 * OpenDb6Listener sets it.
	 */
	private    DatabaseHelper dbHelper;
	/**
	 * Holds the handle opened by the last listener that ran; each listener replaces it and none
	 * closes it.
	 */
	private   SQLiteDatabase	db5;
	/**
	 * Logs the id and name columns of every row in User.
	 */
	class QueryListener implements View.OnClickListener {
	private final Set_Ting activity;

	QueryListener(Set_Ting activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
	// 获得SQLiteDatabase实例
	setDb(activity, getDbHelper(activity).getReadableDatabase());

	// 查询user表中所有数据
	Cursor cursor = getDb(activity).query("User", null, null, null, 
	null, null, null);
	if (cursor.moveToFirst()) {
		do {
			// 遍历Cursor对象，取出数据并打印
			String id = cursor.getString(cursor.getColumnIndex("id"));
			String s = cursor.getString(cursor.getColumnIndex("name"));
			Log.i("data", "id为" + id + "名字为" + s);
				} while (cursor.moveToNext());
		}
				cursor.close();
			}
	}

        class InsertListener  implements View.OnClickListener {
			private final Set_Ting activity;

			InsertListener(Set_Ting activity) {
				this.activity = activity;
			}

			public void onClick(View p1) {
				// 获得SqliteDatabase实例
				setDb(activity, getDbHelper(activity).getWritableDatabase());
				// 实例化ContentValues
				ContentValues values = new ContentValues();
				// 组装数据
				values.put("id", new Integer(1));
				values.put("name", "张三");
				// insert returns the new row id, or -1 on failure, so a value above 0 means
				// success.
				if (getDb(activity).insert("User", null, values) > 0) {
					Toast.makeText(activity, "插入成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, "插入失败", Toast.LENGTH_SHORT).show();

				}

			}
		}

			class UpdateListener implements View.OnClickListener {
				private final Set_Ting activity;

				UpdateListener(Set_Ting activity) {
					this.activity = activity;
				}

				public void onClick(View p1) {
					setDb(activity, getDbHelper(activity).getWritableDatabase());
					ContentValues values = new ContentValues();
					values.put("name", "张三1");
					// update returns how many rows changed, so it reports failure when no row has
					// id 1.
					if (getDb(activity).update("User", values, "id=?", 
					new String[]{"1"}) > 0) {
						Toast.makeText(activity, "数据更新成功", 
					Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(activity, "数据更新失败", 
							 Toast.LENGTH_SHORT).show();
					}

				}
		}

		class DeleteListener implements View.OnClickListener {
			private final Set_Ting activity;

			DeleteListener(Set_Ting activity) {
				this.activity = activity;
			}

			public void onClick(View p1) {
				setDb(activity, getDbHelper(activity).getWritableDatabase());
				// delete returns how many rows were removed; 0 means no row had id 1.
				if (getDb(activity).delete("User", "id=?", 
				new String[]{"1"}) > 0) {
					Toast.makeText(activity, "数据删除成功", 
				  Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, "数据删除失败", 
						  Toast.LENGTH_SHORT).show();
				}
			}
		}

			class OpenDb5Listener implements View.OnClickListener {
				private final Set_Ting activity;

				OpenDb5Listener(Set_Ting activity) {
					this.activity = activity;
				}

				/**
				 * Opening for writing runs DatabaseHelper.onCreate if appshow_db does not exist
				 * yet.
				 */
				public void onClick(View p1) {
					setDbHelper(activity, new DatabaseHelper(activity));
					getDbHelper(activity).getWritableDatabase();

				}
			}

			class OpenDb6Listener implements View.OnClickListener {
				private final Set_Ting activity;

				OpenDb6Listener(Set_Ting activity) {
					this.activity = activity;
				}

				/**
				 * Does the same as OpenDb5Listener.
				 */
				public void onClick(View p1) {
					setDbHelper(activity, new DatabaseHelper(activity));
					getDbHelper(activity).getWritableDatabase();

				}
			}

			/**
			 * These accessors take the activity as an argument, so the listeners reach the private
			 * fields of the instance they were given.
			 */
			private DatabaseHelper getDbHelper(final Set_Ting activity) {

				return activity.dbHelper;
			}
			private void setDbHelper(final Set_Ting activity, DatabaseHelper dbHelper) {
				activity.dbHelper = dbHelper;
			}
			private SQLiteDatabase getDb(final Set_Ting activity) {
				return activity.db5;

			}
			private void setDb(final Set_Ting activity, SQLiteDatabase db) {
				activity.db5 = db;

			}
}
