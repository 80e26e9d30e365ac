package com.lannotor.clean;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Debug;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.eweq.wesd.R;
import com.lannotor.clean.db.KeepListStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The one-tap clean: stops every running app that is not on the keep list, then shows how much
 * memory that freed and closes by itself.
 */
public class MainActivity extends Activity {
	Context context;
	MainHandler handler;
	String[] defaultPackages;
	ArrayList<String> packageNames = new ArrayList<String>();
	int junkCount;
	long junkSize;

	View clearLayout;
	View clearBadgeLayout;
	TextView counterOld;
	TextView counterMid;
	TextView counterNew;
	View anchorView;
	View slideView;
	View resultPanel;
	TextView statusText;
	View closeButton;
	View keepButton;
	View keepAltButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		context = this;
		handler = new MainHandler(this);
		defaultPackages = getResources().getStringArray(R.array.default_packages);
		clearLayout = findViewById(R.id.clear_layout);
		clearBadgeLayout = findViewById(R.id.clear_badge_layout);
		counterOld = (TextView) findViewById(R.id.counter_old);
		counterMid = (TextView) findViewById(R.id.counter_mid);
		counterNew = (TextView) findViewById(R.id.counter_new);
		anchorView = findViewById(R.id.anchor_view);
		slideView = findViewById(R.id.slide_view);
		resultPanel = findViewById(R.id.result_panel);
		statusText = (TextView) findViewById(R.id.status_text);
		closeButton = findViewById(R.id.close_button);
		keepButton = findViewById(R.id.keep_button);
		keepAltButton = findViewById(R.id.keep_alt_button);
		new Thread(new KeepInitRunnable(this, PreferenceManager.getDefaultSharedPreferences(this))).start();
	}

	/**
	 * Runs on the worker thread. Collects the running apps' packages, stops each one that is not
	 * kept, and posts message 2 with the new count for every stopped app.
	 */
	void loadPackageNames(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ArrayList keepList = KeepListStore.loadAll(context);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// a process's memory is counted once, however many of its packages are stopped
			boolean sizeCounted = false;
			for (String packageName : process.pkgList) {
				if (packageName.equals(context.getPackageName()) || packageNames.contains(packageName)) {
					continue;
				}
				packageNames.add(packageName);
				if (!keepList.contains(packageName)) {
					am.killBackgroundProcesses(packageName);
					junkCount++;
					if (!sizeCounted) {
						Debug.MemoryInfo[] memoryInfo = am.getProcessMemoryInfo(new int[] { process.pid });
						// total PSS is in KB
						junkSize += memoryInfo[0].getTotalPss() * 1024L;
						sizeCounted = true;
					}
					handler.obtainMessage(2, String.valueOf(junkCount)).sendToTarget();
				}
			}
		}
	}

	void startSlideInAnimation() {
		new Thread(new UiThreadAnimationRunnable(this)).start();
	}
}
