/*
 * Focus-change listener bound to a ChannelsActivity whose onFocusChange ignores every event, so
 * focus changes trigger nothing.
 */
package com.media.PobedaTVBox;

import android.view.View;

class ChannelsFocusListener implements View.OnFocusChangeListener {
    final ChannelsActivity activity;

    ChannelsFocusListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View view, boolean hasFocus) {
    }
}
