/*
 * Handles a view click by doing nothing, and only keeps the activity it was built with.
 */
package com.media.PobedaTVBox;

import android.view.View;

class ChannelsNoOpClickListener implements View.OnClickListener {

	final ChannelsActivity activity;

	ChannelsNoOpClickListener(ChannelsActivity aChannelsActivity) {
		super();
		this.activity = aChannelsActivity;
	}

	@Override
	public void onClick(View v) {
	}
}
