/*
 * Reacts to focus changes on a view by passing focus loss to the channels activity's static
 * handler; gaining focus is ignored.
 */
package com.media.PobedaTVBox;

import android.view.View;

class ActivityFocusListener implements View.OnFocusChangeListener {
    final ChannelsActivity activity;

    ActivityFocusListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            ChannelsActivity.handleFocusLost(activity);
        }
    }
}
