/*
 * On its first creation it adds a home-screen shortcut and records this in the addshortcut
 * preference. It reports pause and resume to the MobclickAgent analytics and finishes itself as
 * soon as it resumes, so it stays on screen only briefly.
 */
package com.lannotor.clean;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.lannotor.clean.util.ShortcutHelper;
import com.umeng.analytics.MobclickAgent;

public class WakeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		if (!sp.getBoolean("addshortcut", false)) {
			ShortcutHelper.createShortcut(this);
			sp.edit().putBoolean("addshortcut", true).commit();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		finish();
	}
}
