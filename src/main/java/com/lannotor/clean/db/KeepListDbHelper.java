package com.lannotor.clean.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database that holds the keep list: the packages that a clean never stops.
 */
public class KeepListDbHelper extends SQLiteOpenHelper {

	public KeepListDbHelper(Context context) {
		super(context, "keeplist.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table keeplist (packagename text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
