/*
 * Hides the clear layout and its badge, then slides slideView horizontally across anchorView over
 * 500 ms. The end of the animation is handed to SlideInAnimationListener.
 */
package com.lannotor.clean;

import android.view.View;
import android.view.animation.TranslateAnimation;

final class SlideInAnimationRunnable implements Runnable {
	final UiThreadAnimationRunnable parent;

	SlideInAnimationRunnable(UiThreadAnimationRunnable parent) {
		this.parent = parent;
	}

	public final void run() {
		parent.activity.clearLayout.setVisibility(View.GONE);
		parent.activity.clearBadgeLayout.setVisibility(View.GONE);
		final int imageSize = parent.activity.anchorView.getHeight();
		// The start and end x offsets are inset by half the anchor's height on each side. E.g.
		// left 0, right 400 and height 100 give 50 to 350.
		TranslateAnimation anim = new TranslateAnimation(parent.activity.anchorView.getLeft() + imageSize / 2,
				parent.activity.anchorView.getRight() - imageSize / 2, 0.0F, 0.0F);
		anim.setDuration(500L);
		anim.setAnimationListener(new SlideInAnimationListener(this));
		parent.activity.slideView.startAnimation(anim);
		parent.activity.slideView.setVisibility(View.VISIBLE);
	}
}
