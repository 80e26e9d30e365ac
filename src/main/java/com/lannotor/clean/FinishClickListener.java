/*
 * Click handler that closes the given KeepAppActivity whenever its bound view is clicked.
 */
package com.lannotor.clean;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final KeepAppActivity activity;

	FinishClickListener(KeepAppActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}

}
