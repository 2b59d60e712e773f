/*
 * Click handler that opens the channel screen's menu, but only when the activity's canShowMenu()
 * check allows it at the moment of the click.
 */
package com.media.PobedaTVBox;

import android.view.View;

class VideoClickListener implements View.OnClickListener {
    final ChannelsActivity activity;

    VideoClickListener(ChannelsActivity channelsActivity) {
        this.activity = channelsActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.canShowMenu()) {
            ChannelsActivity.showMenu(this.activity);
        }
    }
}
