package com.media.PobedaTVBox;

import android.content.DialogInterface;

class ChannelsDialogClickListener implements DialogInterface.OnClickListener {
    final ChannelsActivity activity;

    ChannelsDialogClickListener(ChannelsActivity channelsActivity) {
        this.activity = channelsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
