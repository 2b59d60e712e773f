package com.media.PobedaTVBox;

import android.content.DialogInterface;

/**
 * Dialog button listener that ignores the press, leaving the dialog's default button handling to
 * close it.
 */
class MessageDialogListener implements DialogInterface.OnClickListener {

	final ChannelsActivity owner;

	MessageDialogListener(ChannelsActivity host) {
		owner = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
