/*
 * Tests KeepAppActivity under Robolectric with three installed apps, one of them kept in the
 * store. setUp swaps the AsyncTask executor so LoadAppsTask's background work waits in a list and
 * runs only in load(), which lets a test see the progress dialog or destroy the activity first.
 * rows() renders every adapter position into one string, and passing a single recycled view shows
 * each row resets both its title and item layouts.
 */
package com.lannotor.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eweq.wesd.R;
import com.lannotor.clean.db.KeepListStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPhoneActivityManager.class)
public class KeepAppTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/** LoadAppsTask's background work, held until the test runs it. */
	private final List<Runnable> background = new ArrayList<>();

	@Before
	public void setUp() {
		// Must run before any activity opens, so execute() queues its work here instead of
		// starting it.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		install("com.example.alpha", "Alpha", "/data/app/alpha.apk");
		install("com.example.beta", "Beta", "/data/app/beta.apk");
		// No source directory; the list leaves this app out.
		install("com.example.nosource", "No source", null);
		// Alpha is kept before every test, so it always lists under the kept title.
		KeepListStore.add(app, "com.example.alpha");
	}

	private void install(String packageName, String label, String sourceDir) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.sourceDir = sourceDir;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	private ActivityController<KeepAppActivity> open(String... packages) {
		Intent intent = new Intent(app, KeepAppActivity.class)
				.putStringArrayListExtra("packages", new ArrayList<>(Arrays.asList(packages)));
		return Robolectric.buildActivity(KeepAppActivity.class, intent).setup();
	}

	private void load() {
		// Running the held work and then idling the main looper delivers the result to the
		// activity.
		background.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Each row as shown: "title" or "label:button text", with "|" where its divider is hidden. */
	private static String rows(KeepAppActivity activity, View recycled) {
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < activity.adapter.getCount(); i++) {
			View row = activity.adapter.getView(i, recycled, activity.listView);
			if (row.findViewById(R.id.keep_group_layout).getVisibility() == View.VISIBLE) {
				assertEquals(View.GONE, row.findViewById(R.id.keep_item_layout).getVisibility());
				shown.append(((TextView) row.findViewById(R.id.keep_group_textview)).getText());
			} else {
				assertNotNull(((android.widget.ImageView) row.findViewById(R.id.keep_item_icon_imageview)).getDrawable());
				shown.append(((TextView) row.findViewById(R.id.keep_item_name_textview)).getText()).append(':')
						.append(((Button) row.findViewById(R.id.keep_item_button)).getText());
			}
			// "|" marks a hidden divider, which the expected strings show on the last row before a
			// title.
			shown.append(row.findViewById(R.id.listview_divider).getVisibility() == View.GONE ? "|" : " ");
		}
		// Trim drops the space after the last row, whose divider stays visible.
		return shown.toString().trim();
	}

	private static Button button(KeepAppActivity activity, int position, View recycled) {
		return (Button) activity.adapter.getView(position, recycled, activity.listView).findViewById(R.id.keep_item_button);
	}

	@Test
	public void showsRunningInstalledAppsKeptFirstAfterLoading() {
		KeepAppActivity activity = open("com.example.beta", "com.example.missing", "com.example.alpha",
				"com.example.nosource", app.getPackageName()).get();
		// The dialog is still up because the background work has not run yet.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		load();

		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(activity.adapter, activity.listView.getAdapter());
		// Positions: 0 kept title, 1 Alpha, 2 cleared title, 3 Beta; the missing package, the one
		// without a source directory and this app's own package are dropped.
		assertEquals("Keeping Alpha:Remove|Cleared Beta:Keep", rows(activity, null));
	}

	@Test
	public void closingWhileLoadingStopsTheLoad() {
		ActivityController<KeepAppActivity> controller = open("com.example.alpha", "com.example.beta");
		// Destroying before load() sets the cancelled flag, so the queued work adds no rows.
		controller.pause().stop().destroy();
		load();
		assertEquals(0, controller.get().adapter.getCount());
	}

	@Test
	public void keepAndRemoveMoveTheAppAndUpdateTheStoredKeepList() {
		KeepAppActivity activity = open("com.example.alpha", "com.example.beta").get();
		load();
		// A row view from position 1 is passed back into getView for every later position.
		View recycled = activity.adapter.getView(1, null, activity.listView);

		// Position 3 is Beta's Keep button; Beta joins the kept group and, with nothing left
		// cleared, the cleared title disappears.
		button(activity, 3, recycled).performClick();
		assertEquals("Keeping Alpha:Remove Beta:Remove", rows(activity, recycled));
		assertTrue(KeepListStore.loadAll(app).contains("com.example.beta"));

		// Beta is now at position 2 with a Remove button; removing it restores the first layout
		// and deletes only Beta from the store.
		button(activity, 2, recycled).performClick();
		assertEquals("Keeping Alpha:Remove|Cleared Beta:Keep", rows(activity, recycled));
		assertFalse(KeepListStore.loadAll(app).contains("com.example.beta"));
		assertTrue(KeepListStore.loadAll(app).contains("com.example.alpha"));
	}

	@Test
	public void appRemovedOnTheKeepListScreenIsStoppedOnTheNextClean() {
		// Phone is seeded as kept on the first clean, so it is not stopped, and the keep button's
		// started intent opens the list.
		install("com.android.phone", "Phone", "/data/app/phone.apk");
		ShadowPhoneActivityManager.run("com.android.phone", 11, 1024);
		CleanTest.clean().keepButton.performClick();
		assertTrue(ShadowPhoneActivityManager.KILLED.isEmpty());
		KeepAppActivity activity = Robolectric.buildActivity(KeepAppActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		load();
		assertEquals("Keeping Phone:Remove", rows(activity, null));

		// Position 1 is Phone's Remove button; the next clean then stops Phone.
		button(activity, 1, null).performClick();
		CleanTest.clean();
		assertEquals(Arrays.asList("com.android.phone"), ShadowPhoneActivityManager.KILLED);
	}

	@Test
	public void closeViewFinishesTheKeepList() {
		KeepAppActivity activity = open("com.example.alpha").get();
		// The close view finishes the activity even before loading runs.
		activity.findViewById(R.id.keep_close).performClick();
		assertTrue(activity.isFinishing());
	}
}
