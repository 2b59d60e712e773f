package com.media.PobedaTVBox;

import android.os.Handler;

/**
 * When run, posts a MenuFocusRunnable built around this object to the stored Handler, giving it
 * access to the menu dialog.
 */
class HandlerRefresher implements Runnable {

	final MainMenuDialog owner;
	final Handler handler;

	HandlerRefresher(MainMenuDialog aMenuDialog, Handler aHandler) {
		owner = aMenuDialog;
		handler = aHandler;
	}

	@Override
	public void run() {
		handler.post(new MenuFocusRunnable(this));
	}
}
