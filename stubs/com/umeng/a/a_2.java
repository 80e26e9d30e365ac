/*
 * Stand-in for the analytics service's session calls, which can't be had here. It only logs
 * each call; nothing is collected or sent.
 */
package com.umeng.a;

import android.content.Context;
import android.util.Log;

public final class a_2 {

	private a_2() {
	}

	/** Called from onPause: the screen's session pauses. */
	public static void a(Context context) {
		Log.i("analytics", "pause " + context.getClass().getName());
	}

	/** Called from onResume: the screen's session resumes. */
	public static void b(Context context) {
		Log.i("analytics", "resume " + context.getClass().getName());
	}
}
