package com.media.PobedaTVBox;

import android.widget.CompoundButton;

class ChannelsCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final ChannelsActivity activity;

	ChannelsCheckedListener(ChannelsActivity aChannelsActivity) {
		this.activity = aChannelsActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}
}
