/*
 * Aspect-ratio dialog tied to the channels activity: a preview schedules a delayed task, and
 * applying the choice hands the ratio to the activity.
 */
package com.media.PobedaTVBox;

import android.content.Context;

import java.util.Timer;

import com.media.PobedaTVBox.service.DialogHolder;

class ChannelAspectDialog extends AspectRatioDialog {
    final ChannelsActivity activity;

    ChannelAspectDialog(ChannelsActivity activity, Context context, DialogHolder state, int selectedAspect) {
        super(context, state, selectedAspect);
        this.activity = activity;
    }

    @Override
    public void onPreview(DialogHolder state, final int aspectRatio) {
        // Without a holder, no preview task is scheduled.
        if (state != null) {
            // A new timer is made per preview and handed to the task together with this dialog;
            // the task runs once after 300 milliseconds.
            Timer timer = new Timer();
            timer.schedule(new AspectRatioPreviewTask(this, state, timer, aspectRatio), 300);
        }
    }

    @Override
    public void onApply(DialogHolder state, int aspectRatio) {
        ChannelsActivity.setAspectRatio(activity, aspectRatio, false);
    }
}
