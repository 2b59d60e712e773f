/*
 * Dialog-button listener holding the channels activity; its click body is empty, so the dialog's
 * own dismissal is the only effect.
 */
package com.media.PobedaTVBox;

import android.content.DialogInterface;

class ConfirmNoClickListener implements DialogInterface.OnClickListener {

	final ChannelsActivity activity;

	ConfirmNoClickListener(ChannelsActivity aChannelsActivity) {
		this.activity = aChannelsActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
