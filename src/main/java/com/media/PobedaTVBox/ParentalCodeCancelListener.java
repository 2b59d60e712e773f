/*
 * Negative-button listener for the parental code prompt. It does nothing, so the dialog simply
 * closes, as AlertDialog buttons do by default.
 */
package com.media.PobedaTVBox;

import android.content.DialogInterface;

class ParentalCodeCancelListener implements DialogInterface.OnClickListener {

	final ChannelsActivity activity;

	ParentalCodeCancelListener(ChannelsActivity aChannelsActivity) {
		super();
		this.activity = aChannelsActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
