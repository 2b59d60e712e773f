package com.media.PobedaTVBox;

import android.os.Handler;

class HandlerRefresher implements Runnable {

	final AspectRatioDialog owner;
	final Handler handler;

	HandlerRefresher(AspectRatioDialog aAspectRatioDialog, Handler aHandler) {
		owner = aAspectRatioDialog;
		handler = aHandler;
	}

	@Override
	public void run() {
		handler.post(new MenuFocusRunnable(this));
	}
}
