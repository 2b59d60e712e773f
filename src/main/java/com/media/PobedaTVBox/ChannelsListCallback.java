/*
 * When run, possibly on a worker thread, posts a ListFocusRunnable to the stored handler so it
 * executes on that handler's thread; the activity is kept for that runnable.
 */
package com.media.PobedaTVBox;

import android.os.Handler;

class ChannelsListCallback implements Runnable {

	final ChannelsActivity activity;
	final Handler handler;

	ChannelsListCallback(ChannelsActivity aChannelsActivity, Handler aHandler) {
		activity = aChannelsActivity;
		handler = aHandler;
	}

	@Override
	public void run() {
		handler.post(new ListFocusRunnable(this));
	}
}
