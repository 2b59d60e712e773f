package com.media.PobedaTVBox;

import android.view.View;

class ChannelsViewClickListener implements View.OnClickListener {
    final ChannelsActivity activity;

    ChannelsViewClickListener(ChannelsActivity channelsActivity) {
        this.activity = channelsActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.canShowMenu()) {
            ChannelsActivity.showMenu(this.activity);
        }
    }
}
