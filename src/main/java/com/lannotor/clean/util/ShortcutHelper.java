/*
 * Broadcasts an install-shortcut request to the launcher, pointing at MainActivity under the
 * app_name label and launcher icon.
 */
package com.lannotor.clean.util;

import android.app.Activity;
import android.content.Intent;

import com.eweq.wesd.R;
import com.lannotor.clean.MainActivity;

/**
 * Asks the launcher for a home-screen shortcut that opens the one-tap clean.
 */
public final class ShortcutHelper {

	private ShortcutHelper() {
	}

	public static void createShortcut(Activity activity) {
		Intent shortcutIntent = new Intent(activity, MainActivity.class);
		shortcutIntent.setAction(Intent.ACTION_MAIN);
		Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		install.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
		install.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(activity, R.drawable.ic_launcher));
		install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		// Each call sends a new request; CleanTest shows WakeActivity sends just one across two
		// launches.
		activity.sendBroadcast(install);
	}
}
