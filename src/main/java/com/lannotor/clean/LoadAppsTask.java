/*
 * Builds the KeepAppActivity list off the UI thread. onPreExecute shows a progress dialog and
 * starts a fresh items list. doInBackground walks the installed packages and skips this app itself
 * and any package missing from the activity's packages set or lacking a source directory. It sorts
 * the rest into kept or cleared by the stored keep list. onPostExecute dismisses the dialog, lays
 * out a title entry followed by the members of each non-empty group, and installs a KeepAppAdapter
 * that shares the two group lists.
 */
package com.lannotor.clean;

import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.eweq.wesd.R;
import com.lannotor.clean.db.KeepListStore;
import com.lannotor.clean.model.AppItem;

import java.util.ArrayList;
import java.util.List;

final class LoadAppsTask extends AsyncTask {
	private ArrayList keptApps = new ArrayList();
	private ArrayList clearedApps = new ArrayList();
	final KeepAppActivity activity;

	LoadAppsTask(KeepAppActivity activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(Object[] params) {
		PackageManager pm = activity.getPackageManager();
		List<PackageInfo> pinfoList = pm.getInstalledPackages(0);
		ArrayList keptPackages = KeepListStore.loadAll(activity.context);
		if (pinfoList != null) {
			for (PackageInfo pi : pinfoList) {
				// The activity's cancelled flag is checked for each package so the walk can stop
				// early. Unless the task itself was cancelled, onPostExecute still runs and shows
				// what was collected so far.
				if (activity.cancelled) {
					return null;
				}
				ApplicationInfo info = pi.applicationInfo;
				if (info != null && activity.packages.contains(info.packageName)
						&& !(info.packageName.equals(activity.getPackageName())) && info.sourceDir != null) {

					AppItem appItem = new AppItem();
					appItem.setPackageName(info.packageName);
					appItem.setLabel(info.loadLabel(pm).toString());
					// Membership is tested against the list loaded once before the loop, so
					// keep-list changes made during the walk are not seen.
					appItem.setKept(keptPackages.contains(info.packageName));
					appItem.setIcon(info.loadIcon(pm));

					if (appItem.isKept()) {
						appItem.setGroupTitle(activity.getString(R.string.keeping));
						keptApps.add(appItem);
					} else {
						appItem.setGroupTitle(activity.getString(R.string.cleared));
						clearedApps.add(appItem);
					}

				}
			}
		}
		return null;
	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		activity.progressDialog.dismiss();

		if (keptApps.size() > 0) {
			AppItem keptTitle = new AppItem();
			keptTitle.setGroupTitle(activity.getString(R.string.keeping));
			activity.items.add(keptTitle);
			activity.items.addAll(keptApps);

		}
		if (clearedApps.size() > 0) {
			AppItem clearTitle = new AppItem();
			clearTitle.setGroupTitle(activity.getString(R.string.cleared));
			activity.items.add(clearTitle);
			activity.items.addAll(clearedApps);
		}
		// The adapter gets these same keptApps and clearedApps lists, so later toggles change them
		// in place.
		activity.adapter = new KeepAppAdapter(activity, activity.context, activity.items, keptApps, clearedApps);
		activity.listView.setAdapter(activity.adapter);
		activity.listView.setOnScrollListener(activity);
	}

	protected final void onPreExecute() {
		activity.progressDialog = new ProgressDialog(activity.context);
		activity.progressDialog.setMessage("loading...");
		activity.progressDialog.show();
		activity.items = new ArrayList();
	}
}
