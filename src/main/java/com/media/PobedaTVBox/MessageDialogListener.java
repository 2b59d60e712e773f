package com.media.PobedaTVBox;

import android.content.DialogInterface;

class MessageDialogListener implements DialogInterface.OnClickListener {

	final MessageDialogHost owner;

	MessageDialogListener(MessageDialogHost host) {
		owner = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
