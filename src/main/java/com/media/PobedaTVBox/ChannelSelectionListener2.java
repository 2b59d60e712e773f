package com.media.PobedaTVBox;

import android.view.View;
import android.widget.AdapterView;

import com.media.PobedaTVBox.service.CodeName;
import com.media.PobedaTVBox.service.ServiceLocator;

public class ChannelSelectionListener2 implements AdapterView.OnItemSelectedListener {
    final ChannelsActivity activity;
    private ChannelsActivity activity2;
    private ServiceLocator channelSource;

    public ChannelSelectionListener2(ChannelsActivity channelsActivity, ChannelsActivity channelsActivity2, ServiceLocator channelSource) {
        this.activity = channelsActivity;
        activity2 = channelsActivity2;
        this.channelSource = channelSource;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (!ChannelsActivity.isIgnoringSelection(this.activity)) {
            CodeName codeName = (CodeName) adapterView.getItemAtPosition(position);
            if (!(codeName == null || ChannelsActivity.isLoading(this.activity))) {
                ChannelsActivity.selectVodGenre(this.activity, codeName.getCode());
            }
            if (ChannelsActivity.controlFlag == 0) {
                return;
            }
        }
        ChannelsActivity.setIgnoringSelection(this.activity, false);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
