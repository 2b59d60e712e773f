/*
 * Started on a worker thread by GroupDialog, it posts a DeferredFocusRunnable to the handler the
 * dialog created, so the follow-up runs on that handler's thread.
 */
package com.media.PobedaTVBox;

import android.os.Handler;

class ListPanelHolder implements Runnable {

	final GroupDialog dialog;
	final Handler handler;

	ListPanelHolder(GroupDialog aGroupDialog, Handler aHandler) {
		dialog = aGroupDialog;
		handler = aHandler;
	}

	@Override
	public void run() {
		handler.post(new DeferredFocusRunnable(this));
	}
}
