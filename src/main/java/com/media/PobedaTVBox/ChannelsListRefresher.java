/*
 * When run, posts a FocusChannelsRunnable built around this object to the stored Handler, giving
 * it access to the channels list view.
 */
package com.media.PobedaTVBox;

import android.os.Handler;

class ChannelsListRefresher implements Runnable {
	final ChannelsListView listView;
	final Handler handler;

	ChannelsListRefresher(ChannelsListView aChannelsListView, Handler aHandler) {
		listView = aChannelsListView;
		handler = aHandler;
	}

	@Override
	public void run() {
		handler.post(new FocusChannelsRunnable(this));
	}
}
