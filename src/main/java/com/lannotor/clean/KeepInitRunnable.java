/*
 * Seeds the keep list on the first run, then hands control back to MainActivity. Guarded by the
 * initKeep preference, it inserts the activity's default packages into the keeplist table. It also
 * adds each installed home-screen app and the current input method's package through
 * KeepListStore, and then sets the flag. Whether or not seeding ran, it reloads the package names
 * and posts message 0, which starts the slide-in animation.
 */
package com.lannotor.clean;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.lannotor.clean.db.KeepListDbHelper;
import com.lannotor.clean.db.KeepListStore;

import java.util.List;

final class KeepInitRunnable implements Runnable {
	final MainActivity activity;
	private final SharedPreferences preferences;

	KeepInitRunnable(MainActivity activity, SharedPreferences preferences) {
		this.activity = activity;
		this.preferences = preferences;
	}

	public final void run() {
		if (!preferences.getBoolean("initKeep", false)) {
			KeepListDbHelper dbHelper = new KeepListDbHelper(activity.context);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// An SQL failure stops the remaining inserts, but the finally block still closes both
			// the database and the helper.
			try {
				for (String packageName : activity.defaultPackages) {
					db.execSQL("insert into keeplist (packagename) values(?)", new Object[] { packageName });
					Log.i("db", "save()");
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				db.close();
				dbHelper.close();
			}
			PackageManager pm = activity.getPackageManager();
			Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
			launcherIntent.addCategory(Intent.CATEGORY_HOME);
			List<ResolveInfo> list = pm.queryIntentActivities(launcherIntent, PackageManager.MATCH_DEFAULT_ONLY);
			for (ResolveInfo resolveInfo : list) {
				if (resolveInfo.activityInfo != null) {
					KeepListStore.add(activity.context, resolveInfo.activityInfo.packageName);
				}
			}

			String defaultInputMethod = Settings.Secure.getString(activity.getContentResolver(),
					Settings.Secure.DEFAULT_INPUT_METHOD);
			if (!TextUtils.isEmpty(defaultInputMethod)) {
				if (defaultInputMethod.contains("/")) {
					// The setting holds a component name of the form package/class, and the part
					// before the first slash is the package. E.g. com.example.ime/.Service gives
					// com.example.ime.
					String inputMethodPackage = defaultInputMethod.substring(0, defaultInputMethod.indexOf("/"));
					KeepListStore.add(activity.context, inputMethodPackage);
				}
			}
			// The flag is set even if some inserts failed, so seeding is never retried.
			preferences.edit().putBoolean("initKeep", true).commit();
		}
		activity.loadPackageNames(activity.context);
		activity.handler.sendEmptyMessage(0);

	}
}
