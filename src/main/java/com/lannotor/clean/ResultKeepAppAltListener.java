/*
 * Cancels the pending finish message, closes MainActivity, and opens KeepAppActivity with its
 * packageNames list as the packages extra. Removing message 1 first keeps the delayed close from
 * firing after the switch.
 */
package com.lannotor.clean;

import android.content.Intent;
import android.view.View;

final class ResultKeepAppAltListener implements View.OnClickListener {
	final SlideInAnimationListener parent;

	ResultKeepAppAltListener(SlideInAnimationListener parent) {
		this.parent = parent;
	}

	public final void onClick(View v) {
		parent.parent.parent.activity.handler.removeMessages(1);
		parent.parent.parent.activity.finish();
		Intent intent = new Intent(parent.parent.parent.activity.context, KeepAppActivity.class);
		intent.putStringArrayListExtra("packages", parent.parent.parent.activity.packageNames);
		parent.parent.parent.activity.startActivity(intent);
	}
}
