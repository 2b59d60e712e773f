/*
 * When run, posts a FocusChannelsListRunnable built from itself to the stored handler, whose
 * thread then runs it with this holder's activity reachable.
 */
package com.media.PobedaTVBox;

import android.os.Handler;

class ActivityHolder implements Runnable {

	final ChannelsActivity activity;
	final Handler handler;

	ActivityHolder(ChannelsActivity aChannelsActivity, Handler aHandler) {
		activity = aChannelsActivity;
		handler = aHandler;
	}

	@Override
	public void run() {
		handler.post(new FocusChannelsListRunnable(this));
	}
}
