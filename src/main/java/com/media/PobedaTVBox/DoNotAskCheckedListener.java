/*
 * Checkbox listener bound to the channels activity; its change callback has an empty body, so
 * toggling the box changes no state here.
 */
package com.media.PobedaTVBox;

import android.widget.CompoundButton;

class DoNotAskCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final ChannelsActivity activity;

	DoNotAskCheckedListener(ChannelsActivity aChannelsActivity) {
		this.activity = aChannelsActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}
}
