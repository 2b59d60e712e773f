package com.media.PobedaTVBox;

import android.content.DialogInterface;

class ChannelsDialogListener implements DialogInterface.OnClickListener {

	final ChannelsActivity activity;

	ChannelsDialogListener(ChannelsActivity aChannelsActivity) {
		this.activity = aChannelsActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
