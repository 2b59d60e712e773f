/*
 * Every touch on the video goes to a GestureDetector whose SwipeGestureListener calls the onSwipe
 * methods back. The video still handles the touch itself, because onTouch returns false.
 */
package com.media.PobedaTVBox;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Swipes over the video: up/down change the channel, right/left show/hide the list panel. */
class ChannelNavigator implements View.OnTouchListener {

	final ChannelsActivity activity;
	private final GestureDetector detector;

	ChannelNavigator(ChannelsActivity aChannelsActivity) {
		activity = aChannelsActivity;
		detector = new GestureDetector(activity, new SwipeGestureListener(this));
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		detector.onTouchEvent(event);
		return false;
	}

	void onSwipeUp() {
		// Up is +1 and down is -1 through zap, which wraps around the list.
		activity.zap(1);
	}

	void onSwipeDown() {
		activity.zap(-1);
	}

	void onSwipeRight() {
		ChannelsActivity.showMenu(activity);
	}

	void onSwipeLeft() {
		activity.hideMenu();
	}
}
