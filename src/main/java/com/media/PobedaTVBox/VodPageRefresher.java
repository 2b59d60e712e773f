package com.media.PobedaTVBox;

import android.os.Handler;

/**
 * When run, posts a VodPageRefreshAction built around this object to the stored Handler, giving it
 * the VOD page list.
 */
class VodPageRefresher implements Runnable {

	final VODPageListView listView;
	final Handler handler;

	VodPageRefresher(VODPageListView aVodPageListView,
			Handler aHandler) {
		listView = aVodPageListView;
		handler = aHandler;
	}

	@Override
	public void run() {
		handler.post(new VodPageRefreshAction(this));
	}
}
