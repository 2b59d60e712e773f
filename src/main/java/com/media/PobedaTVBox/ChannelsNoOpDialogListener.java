package com.media.PobedaTVBox;

import android.content.DialogInterface;

class ChannelsNoOpDialogListener implements DialogInterface.OnClickListener {

	final ChannelsActivity activity;

	ChannelsNoOpDialogListener(ChannelsActivity aChannelsActivity) {
		super();
		this.activity = aChannelsActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
