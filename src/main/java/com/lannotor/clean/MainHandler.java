/*
 * Runs MainActivity's UI steps by message code. Code 0 starts the slide-in animation, 1 finishes
 * the activity, and 2 shows the next progress counter value.
 */
package com.lannotor.clean;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.eweq.wesd.R;

final class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0:
				activity.startSlideInAnimation();
				break;
			case 1:
				activity.finish();
				break;
			case 2:
				// On the first message 2, the clear layout and its badge are widened to the
				// dimension's width and made visible. Later messages skip this step because the
				// width already matches.
				int clearLayoutFullWidth = activity.getResources().getDimensionPixelSize(R.dimen.clear_layout_width);
				RelativeLayout.LayoutParams clearLayoutParams = (RelativeLayout.LayoutParams) activity.clearLayout
						.getLayoutParams();
				if (clearLayoutParams.width != clearLayoutFullWidth) {
					clearLayoutParams.width = clearLayoutFullWidth;
					activity.clearLayout.setLayoutParams(clearLayoutParams);
					activity.clearLayout.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams counterBadgeParams = (RelativeLayout.LayoutParams) activity.clearBadgeLayout
							.getLayoutParams();
					counterBadgeParams.width = clearLayoutFullWidth;
					activity.clearBadgeLayout.setLayoutParams(counterBadgeParams);
					activity.clearBadgeLayout.setVisibility(View.VISIBLE);
				}
				// scroll the counter texts up by one line
				activity.counterOld.setText(activity.counterMid.getText());
				activity.counterMid.setText(activity.counterNew.getText());
				// msg.obj must be a String, or the cast throws.
				activity.counterNew.setText((String) msg.obj);
				break;
		}
	}
}
