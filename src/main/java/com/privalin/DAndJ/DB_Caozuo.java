/*
 * Writes one column of the user row whose id is 1, through MainActivity's shared helper, and then
 * closes that database handle.
 */
package com.privalin.DAndJ;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

//更新数据
public class DB_Caozuo {
	public static void Update(String key,String value) {
		SQLiteDatabase db = MainActivity.dbHelper.getReadableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(key, value);
		db.update("user", contentValues, "id = 1", null);
		db.close();
	}
	
	}
