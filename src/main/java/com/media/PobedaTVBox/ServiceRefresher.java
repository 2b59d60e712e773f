package com.media.PobedaTVBox;

import android.os.Handler;

class ServiceRefresher implements Runnable {

	final PlayVideoFileDialog service;
	final Handler handler;

	ServiceRefresher(PlayVideoFileDialog aPlayVideoFileDialog, Handler aHandler) {
		service = aPlayVideoFileDialog;
		handler = aHandler;
	}

	@Override
	public void run() {
		handler.post(new ServiceRefreshAction(this));
	}
}
