package com.media.PobedaTVBox;

import android.content.DialogInterface;

class PlaceholderDialogListener implements DialogInterface.OnClickListener {

	final ChannelsActivity activity;

	PlaceholderDialogListener(ChannelsActivity aCchannelsActivity) {
		this.activity = aCchannelsActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
