package com.media.PobedaTVBox;

import android.content.DialogInterface;

/**
 * Dialog button listener with an empty onClick that only keeps a reference to its
 * ChannelsActivity.
 */
class PlaceholderDialogListener implements DialogInterface.OnClickListener {

	final ChannelsActivity activity;

	PlaceholderDialogListener(ChannelsActivity aChannelsActivity) {
		this.activity = aChannelsActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
