package com.media.PobedaTVBox;

import android.widget.CompoundButton;

class ChannelsCheckedListener2 implements CompoundButton.OnCheckedChangeListener {
    final ChannelsActivity activity;

    ChannelsCheckedListener2(ChannelsActivity channelsActivity) {
        activity = channelsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
