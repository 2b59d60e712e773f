/*
 * Checked-state listener whose callback is empty, so a button using it triggers nothing when
 * toggled.
 */
package com.media.PobedaTVBox;

import android.widget.CompoundButton;

class CheckedChangeNoOpListener implements CompoundButton.OnCheckedChangeListener {
    final ChannelsActivity activity;

    CheckedChangeNoOpListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
