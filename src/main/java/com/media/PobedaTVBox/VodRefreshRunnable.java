package com.media.PobedaTVBox;

import android.os.Handler;

/**
 * When run, posts a VodListFocusRunnable built around this object to the stored Handler, giving it
 * the VOD page list.
 */
class VodRefreshRunnable implements Runnable {

	final VODPageListView listView;
	final Handler handler;

	VodRefreshRunnable(VODPageListView aVODPageListView, Handler aHandler) {
		listView = aVODPageListView;
		handler = aHandler;
	}

	@Override
	public void run() {
		handler.post(new VodListFocusRunnable(this));
	}
}
