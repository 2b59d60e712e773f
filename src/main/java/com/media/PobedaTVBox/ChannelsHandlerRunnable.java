/*
 * When run, posts a ChannelsFocusCallback built around this object to the stored Handler, so that
 * callback executes on the handler's thread and can reach the activity kept here.
 */
package com.media.PobedaTVBox;

import android.os.Handler;

class ChannelsHandlerRunnable implements Runnable {

	final ChannelsActivity activity;
	final Handler handler;

	ChannelsHandlerRunnable(ChannelsActivity aChannelsActivity,
			Handler aHandler) {
		activity = aChannelsActivity;
		handler = aHandler;
	}

	@Override
	public void run() {
		handler.post(new ChannelsFocusCallback(this));
	}
}
