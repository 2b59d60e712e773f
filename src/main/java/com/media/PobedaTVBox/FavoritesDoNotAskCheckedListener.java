/*
 * Checkbox listener bound to the channels activity; its change callback has an empty body, so the
 * checked state is not stored here.
 */
package com.media.PobedaTVBox;

import android.widget.CompoundButton;

class FavoritesDoNotAskCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ChannelsActivity activity;

    FavoritesDoNotAskCheckedListener(ChannelsActivity channelsActivity) {
        activity = channelsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
