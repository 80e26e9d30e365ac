/*
 * Posts message 1 to MainActivity's handler, reached through the chain of parent fields, and that
 * message finishes the activity.
 */
package com.lannotor.clean;

import android.view.View;

final class ResultCloseListener implements View.OnClickListener {
	final SlideInAnimationListener parent;

	ResultCloseListener(SlideInAnimationListener parent) {
		this.parent = parent;
	}

	public final void onClick(View v) {
		parent.parent.parent.activity.handler.sendEmptyMessage(1);

	}
}
