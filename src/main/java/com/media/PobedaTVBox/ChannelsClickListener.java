package com.media.PobedaTVBox;

import android.view.View;

class ChannelsClickListener implements View.OnClickListener {
    final ChannelsActivity activity;

    ChannelsClickListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openMenu();
    }
}
