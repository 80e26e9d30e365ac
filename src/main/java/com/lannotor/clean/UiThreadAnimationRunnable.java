/*
 * Reposts the slide-in step onto MainActivity's UI thread, so it may be run from any thread.
 */
package com.lannotor.clean;

final class UiThreadAnimationRunnable implements Runnable {
	final MainActivity activity;

	UiThreadAnimationRunnable(MainActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.runOnUiThread(new SlideInAnimationRunnable(this));
	}
}
