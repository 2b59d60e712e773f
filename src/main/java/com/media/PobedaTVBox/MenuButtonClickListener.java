/*
 * Click listener that opens the channels screen's main menu through ChannelsActivity.openMenu(),
 * whatever view was clicked.
 */
package com.media.PobedaTVBox;

import android.view.View;

class MenuButtonClickListener implements View.OnClickListener {
    final ChannelsActivity activity;

    MenuButtonClickListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openMenu();
    }
}
