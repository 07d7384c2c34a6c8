/*
 * Opens appshow_db at version 1. On first creation it builds the user table and seeds one row with
 * id 1 and add_appname "否", which other code later updates in place. An upgrade leaves the schema
 * as it is.
 */
package com.privalin.DAndJ;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	Context c;
	private static final String DATABASE_NAME = "appshow_db";
	private static final int DATABASE_VERSION = 1;
	public void onUpgrade(SQLiteDatabase p1, int p2, int p3) {
	}

	public DatabaseHelper(Context context){
		super(context,DATABASE_NAME,null,DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase p1) {
		// paixu and paixu_sn start as null, because the seed insert below sets only id and
		// add_appname.
		p1.execSQL("create table user(id int,add_appname varchar(20),paixu varchar(20),paixu_sn varchar(20)" + ")");
		p1.execSQL("insert into user(id,add_appname) values(?,?)", new Object[]{1, "否"});
	}


	}
