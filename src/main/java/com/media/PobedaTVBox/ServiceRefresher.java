package com.media.PobedaTVBox;

import android.os.Handler;

/**
 * When run, posts a ServiceRefreshAction built around this object to the stored Handler, giving it
 * the play video file dialog.
 */
class ServiceRefresher implements Runnable {

	final PlayVideoFileDialog dialog;
	final Handler handler;

	ServiceRefresher(PlayVideoFileDialog aPlayVideoFileDialog, Handler aHandler) {
		dialog = aPlayVideoFileDialog;
		handler = aHandler;
	}

	@Override
	public void run() {
		handler.post(new ServiceRefreshAction(this));
	}
}
