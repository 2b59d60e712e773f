package com.media.PobedaTVBox;

import android.app.AlertDialog;

class DialogShowRunnable implements Runnable {

	final MessageDialogHost owner;
	final AlertDialog dialog;

	DialogShowRunnable(MessageDialogHost host, AlertDialog alertDialog) {
		owner = host;
		dialog = alertDialog;
	}

	@Override
	public void run() {
		dialog.show();
	}
}
