package com.media.PobedaTVBox;

import android.content.Context;

import java.util.Timer;

import com.media.PobedaTVBox.service.DialogClickState;

class ChannelAspectDialog extends AspectRatioDialog {
    final ChannelsActivity activity;

    ChannelAspectDialog(ChannelsActivity activity, Context context, DialogClickState state, int selectedAspect) {
        super(context, state, selectedAspect);
        this.activity = activity;
    }

    @Override
    public void onPreview(DialogClickState state, final int aspectRatio) {
        if (state != null) {
            Timer timer = new Timer();
            timer.schedule(new AspectRatioPreviewTask(this, state, timer, aspectRatio), 300);
        }
    }

    @Override
    public void onApply(DialogClickState state, int aspectRatio) {
        ChannelsActivity.setAspectRatio(activity, aspectRatio, false);
    }
}
