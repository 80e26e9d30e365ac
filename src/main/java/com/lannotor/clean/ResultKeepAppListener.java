/*
 * Same action as the alternate listener: drops the queued message 1, finishes MainActivity, and
 * starts KeepAppActivity, passing packageNames under the packages extra.
 */
package com.lannotor.clean;

import android.content.Intent;
import android.view.View;

final class ResultKeepAppListener implements View.OnClickListener {
	final SlideInAnimationListener parent;

	ResultKeepAppListener(SlideInAnimationListener parent) {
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
