package com.media.PobedaTVBox;

import android.app.AlertDialog;

/**
 * When run, shows the stored AlertDialog, so the show call can be posted to another thread's
 * queue.
 */
class DialogShowRunnable implements Runnable {

	final ChannelsActivity owner;
	final AlertDialog dialog;

	DialogShowRunnable(ChannelsActivity host, AlertDialog alertDialog) {
		owner = host;
		dialog = alertDialog;
	}

	@Override
	public void run() {
		dialog.show();
	}
}
