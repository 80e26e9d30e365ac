package com.lannotor.clean;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start (README): does what the phone does when a user taps the app and then its home-screen
 * shortcut, and prints what each screen showed. Kept out of the ordinary test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPhoneActivityManager.class)
public class AppStart {

	private static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Activity wake = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		System.out.println(wake.getLocalClassName() + " finished: " + wake.isFinishing());
		Intent install = shadowOf(app).getBroadcastIntents().get(0);
		Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		System.out.println("launcher got shortcut \"" + install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME)
				+ "\" -> " + shortcut.getComponent().getClassName());

		// the phone's running apps, their memory in KB
		ShadowPhoneActivityManager.run("com.example.mail", 101, 48128, "com.android.phone", 102, 20480,
				"com.example.game", 103, 91136);
		MainActivity clean = (MainActivity) start(shortcut);
		CleanTest.runUntil(clean::isFinishing);
		System.out.println("stopped: " + ShadowPhoneActivityManager.KILLED + ", counter: " + clean.counterNew.getText());
		System.out.println("result panel: " + clean.statusText.getText());
	}
}
