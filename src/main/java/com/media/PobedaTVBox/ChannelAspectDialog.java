package com.media.PobedaTVBox;

import android.content.Context;

import java.util.Timer;

import com.media.PobedaTVBox.service.DialogClickState;

class ChannelAspectDialog extends AspectRatioDialog2 {
    final ChannelsActivity activity;

    ChannelAspectDialog(ChannelsActivity activity, Context context, DialogClickState channel, int selectedAspect) {
        super(context, channel, selectedAspect);
        this.activity = activity;
    }

    @Override
    public void onPreview(DialogClickState channel, final int aspectRatio) {
        if (channel != null) {
            Timer timer = new Timer();
            DismissTimerTask dt = new DismissTimerTask(this, channel, timer, aspectRatio);
            timer.schedule(dt, 300);
        }
    }

    @Override
    public void onApply(DialogClickState channel, int aspectRatio) {
        ChannelsActivity.setAspectRatio(activity, aspectRatio, false);
    }
}
