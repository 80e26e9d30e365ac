/*
 * Runs MainActivity and WakeActivity under Robolectric, with ShadowPhoneActivityManager supplying
 * the running processes and their memory, and checks what a clean stops, counts and shows, and
 * when it closes. clean() starts the activity and drives both its worker thread and the paused
 * main looper through runUntil until the result panel appears; AppStart and KeepAppTest reuse both
 * helpers. Each clean test first calls ShadowPhoneActivityManager.run, which clears the static
 * stopped list and memory table.
 */
package com.lannotor.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.lannotor.clean.db.KeepListStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPhoneActivityManager.class)
public class CleanTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Runs the worker threads and the main looper, 10 ms at a time, until done holds. */
	static void runUntil(BooleanSupplier done) {
		// Up to 2000 rounds of 10 ms looper time, 20 s in all; idleFor only advances the main
		// looper, so the real 5 ms sleep gives the activity's worker threads time to post their
		// messages.
		for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
			idleFor(10);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// Fails the test if the condition never held within the round limit.
		assertTrue(done.getAsBoolean());
	}

	/** Opens the one-tap clean and runs it until the slide ends and the result panel shows. */
	static MainActivity clean() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The result panel turns visible only after the slide animation ends, so it marks a
		// finished clean.
		runUntil(() -> activity.resultPanel.getVisibility() == View.VISIBLE);
		return activity;
	}

	static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void firstLaunchAsksForOneShortcutToTheClean() {
		// WakeActivity finishes at once after asking for the shortcut.
		assertTrue(Robolectric.buildActivity(WakeActivity.class).setup().get().isFinishing());
		assertEquals(1, shadowOf(app).getBroadcastIntents().size());
		Intent install = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
		assertEquals("One-tap Clean", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(MainActivity.class.getName(), shortcut.getComponent().getClassName());

		// A second launch sends no further broadcast, so the shortcut is requested only on first
		// launch.
		Robolectric.buildActivity(WakeActivity.class).setup();
		assertEquals(1, shadowOf(app).getBroadcastIntents().size());
	}

	@Test
	public void cleanStopsUnkeptAppsShowsFreedSizeInRedAndClosesAfterThreeSeconds() {
		// Mail 10240 KB plus game 2560 KB is 12800 KB, 13107200 bytes; dividing by 1024 twice
		// gives 12.5, so "12.5 MB". Phone is kept and not stopped, and this app's own package is
		// skipped entirely.
		ShadowPhoneActivityManager.run("com.example.mail", 11, 10240, "com.android.phone", 12, 4096,
				app.getPackageName(), 13, 2048, "com.example.game", 14, 2560);
		MainActivity activity = clean();

		assertEquals(Arrays.asList("com.example.mail", "com.example.game"), ShadowPhoneActivityManager.KILLED);
		// packageNames records every package seen except this app's own, kept ones included.
		assertEquals(Arrays.asList("com.example.mail", "com.android.phone", "com.example.game"),
				activity.packageNames);
		// Two stops post counts "1" then "2"; the middle counter ends on the earlier value, the
		// new counter on the latest.
		assertEquals("1", activity.counterMid.getText().toString());
		assertEquals("2", activity.counterNew.getText().toString());
		Spanned status = (Spanned) activity.statusText.getText();
		assertEquals("Freed 12.5 MB of memory", status.toString());
		ForegroundColorSpan red = status.getSpans(0, status.length(), ForegroundColorSpan.class)[0];
		assertEquals(0xffff0000, red.getForegroundColor());
		assertEquals(status.toString().indexOf("12.5 MB"), status.getSpanStart(red));

		// Closing is due 3000 ms after the panel shows; 2980 ms then 20 ms brackets that moment.
		idleFor(2980);
		assertFalse(activity.isFinishing());
		idleFor(20);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cleanWithOnlyKeptAppsSaysStateOkAndClosesAfterOneAndAHalfSeconds() {
		ShadowPhoneActivityManager.run("com.android.systemui", 11, 4096);
		MainActivity activity = clean();

		assertTrue(ShadowPhoneActivityManager.KILLED.isEmpty());
		// With nothing stopped the badge stays hidden and the panel shows the OK text instead of a
		// size.
		assertEquals(View.GONE, activity.clearBadgeLayout.getVisibility());
		assertEquals("Memory state is OK", activity.statusText.getText().toString());
		// Here the close is due after 1500 ms, bracketed the same way.
		idleFor(1480);
		assertFalse(activity.isFinishing());
		idleFor(20);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void closeButtonFinishesAtOnce() {
		ShadowPhoneActivityManager.run("com.example.mail", 11, 1024);
		MainActivity activity = clean();
		activity.closeButton.performClick();
		// The finish is posted to the main looper, so it must be idled before checking.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void eachKeepButtonCancelsTheCloseAndOpensTheKeepListWithTheRunningPackages() {
		// Both buttons must act the same; run is called each pass to reset the stopped list and
		// processes.
		for (boolean alt : new boolean[] { false, true }) {
			ShadowPhoneActivityManager.run("com.example.mail", 11, 1024, "android", 12, 1024);
			MainActivity activity = clean();
			(alt ? activity.keepAltButton : activity.keepButton).performClick();
			// Message 1 is the pending auto-close; a keep click removes it before finishing.
			assertFalse(activity.handler.hasMessages(1));
			assertTrue(activity.isFinishing());
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(KeepAppActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(Arrays.asList("com.example.mail", "android"), next.getStringArrayListExtra("packages"));
		}
	}

	@Test
	public void firstCleanSeedsDefaultsHomeAppsAndInputMethodOnce() {
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "com.example.home";
		// One home app and one default input method, both running, so both must be seeded before
		// the first clean stops anything.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(home, launcher);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
				"com.example.ime/.ImeService");
		ShadowPhoneActivityManager.run("com.example.home", 11, 1024, "com.example.ime", 12, 1024);
		clean();

		assertTrue(ShadowPhoneActivityManager.KILLED.isEmpty());
		int seeded = KeepListStore.loadAll(app).size();
		// Seeding adds every default package plus the home app and the input method, two more
		// rows.
		assertEquals(app.getResources().getStringArray(com.eweq.wesd.R.array.default_packages).length + 2, seeded);
		// A second clean adds no rows, so the seeding runs only once.
		clean();
		assertEquals(seeded, KeepListStore.loadAll(app).size());
	}
}
