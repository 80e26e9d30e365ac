/*
 * When the slide-in animation ends, shows MainActivity's result. It hides the sliding view, allows
 * closing by a touch outside, and wires the close button and both keep buttons. The status text
 * shows the freed size, with the size and the rest of the string in red, or a fixed OK message
 * when junkCount is zero. It then schedules message 1 to finish the activity: after 3 seconds when
 * something was cleaned, otherwise after 1.5 seconds.
 */
package com.lannotor.clean;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;

import com.eweq.wesd.R;
import com.lannotor.clean.util.SizeFormatter;

final class SlideInAnimationListener implements Animation.AnimationListener {
	final SlideInAnimationRunnable parent;

	SlideInAnimationListener(SlideInAnimationRunnable parent) {
		this.parent = parent;
	}

	public final void onAnimationEnd(Animation animation) {
		parent.parent.activity.slideView.setVisibility(View.GONE);
		parent.parent.activity.setFinishOnTouchOutside(true);
		parent.parent.activity.closeButton.setOnClickListener(new ResultCloseListener(this));
		if (parent.parent.activity.junkCount != 0) {
			String formatted = parent.parent.activity.getString(R.string.free_memory,
					SizeFormatter.format(parent.parent.activity.junkSize));
			SpannableString spannable = new SpannableString(formatted);
			// The span starts at the first occurrence of the formatted size. Being
			// exclusive-inclusive, it runs to the end of the string.
			int firstNumberStart = formatted.indexOf(SizeFormatter.format(parent.parent.activity.junkSize));
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
			spannable.setSpan(foregroundColorSpan, firstNumberStart, formatted.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			parent.parent.activity.statusText.setText(spannable);
		} else {
			parent.parent.activity.statusText.setText(R.string.state_ok);
		}
		parent.parent.activity.resultPanel.setVisibility(View.VISIBLE);
		parent.parent.activity.keepButton.setOnClickListener(new ResultKeepAppListener(this));
		parent.parent.activity.keepAltButton.setOnClickListener(new ResultKeepAppAltListener(this));
		if (parent.parent.activity.junkCount != 0) {
			parent.parent.activity.handler.sendEmptyMessageDelayed(1, 3000L);
		} else {
			parent.parent.activity.handler.sendEmptyMessageDelayed(1, 1500L);
		}
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
