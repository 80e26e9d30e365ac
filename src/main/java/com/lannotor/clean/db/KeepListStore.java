/*
 * Stores and reads the package names kept from a clean, one row per add, with no way to delete;
 * every call opens its own helper and database and closes both before returning.
 */
package com.lannotor.clean.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

/**
 * Adds to and reads the keeplist table. Each call opens the database and closes it again.
 */
public final class KeepListStore {

	private KeepListStore() {
	}

	public static void add(Context context, String packageName) {
		KeepListDbHelper dbHelper = new KeepListDbHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// The table has no unique constraint, so adding a package twice stores two rows.
			db.execSQL("insert into keeplist (packagename) values(?)", new Object[] { packageName });
			Log.i("db", "save()");
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.close();
			dbHelper.close();
		}
	}

	public static ArrayList loadAll(Context context) {
		ArrayList packages = new ArrayList();
		KeepListDbHelper dbHelper = new KeepListDbHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			// Rows come back in table order; an empty table or a failed query gives an empty list,
			// never null.
			cursor = db.rawQuery("select packagename from keeplist", null);
			while (cursor.moveToNext()) {
				packages.add(cursor.getString(0));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			// Null when rawQuery threw before assigning the cursor.
			if (cursor != null) {
				cursor.close();
			}
			db.close();
			dbHelper.close();
		}
		return packages;
	}
}
