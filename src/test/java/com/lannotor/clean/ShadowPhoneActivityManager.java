package com.lannotor.clean;

import android.app.ActivityManager;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's part of a clean: each process's memory (stock Robolectric returns none) and every
 * package that was stopped, not just the last.
 */
@Implements(ActivityManager.class)
public class ShadowPhoneActivityManager extends ShadowActivityManager {
	static final Map<Integer, Integer> PSS_KB = new HashMap<>();
	static final List<String> KILLED = new ArrayList<>();

	@Implementation
	protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
		Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
		for (int i = 0; i < pids.length; i++) {
			infos[i] = new Debug.MemoryInfo();
			infos[i].dalvikPss = PSS_KB.getOrDefault(pids[i], 0);
		}
		return infos;
	}

	@Implementation
	@Override
	protected void killBackgroundProcesses(String packageName) {
		KILLED.add(packageName);
		super.killBackgroundProcesses(packageName);
	}

	/** Sets the running apps, one process each: package name, pid, PSS in KB, repeated. */
	static void run(Object... apps) {
		PSS_KB.clear();
		KILLED.clear();
		List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
		for (int i = 0; i < apps.length; i += 3) {
			String packageName = (String) apps[i];
			int pid = (Integer) apps[i + 1];
			processes.add(new ActivityManager.RunningAppProcessInfo(packageName, pid, new String[] { packageName }));
			PSS_KB.put(pid, (Integer) apps[i + 2]);
		}
		ActivityManager am = org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(ActivityManager.class);
		((ShadowActivityManager) org.robolectric.shadow.api.Shadow.extract(am)).setProcesses(processes);
	}
}
