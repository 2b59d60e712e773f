package com.media.PobedaTVBox;

import android.content.DialogInterface;

class ChannelsDialogListener implements DialogInterface.OnClickListener {

	final ChannelsActivity activity;

	ChannelsDialogListener(ChannelsActivity aCchannelsActivity) {
		this.activity = aCchannelsActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
