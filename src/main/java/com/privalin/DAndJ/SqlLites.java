/*
 * Opens the notes database at version 1. On first creation it makes the mynotes table with an
 * auto-incrementing id key and a required name text column. An upgrade leaves the schema as it is.
 */
package com.privalin.DAndJ;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqlLites  extends SQLiteOpenHelper {

			public static final String name = "name";
			public static final String TABLE_NAME = "mynotes";
			public void onUpgrade(SQLiteDatabase p1, int p2, int p3) {
			}
			public static final String id = "id";
			public SqlLites (Context context) {
			super(context, "notes", null, 1);
			}

			public void onCreate(SQLiteDatabase sqliteData) {
			// With the constants filled in, this gives "CREATE TABLE mynotes(id INTEGER PRIMARY
			// KEY AUTOINCREMENT,name TEXT NOT NULL)".
			sqliteData.execSQL("CREATE TABLE " + TABLE_NAME + "(" + id +
							   " INTEGER PRIMARY KEY AUTOINCREMENT," + name + " TEXT NOT NULL)");
		}
}
