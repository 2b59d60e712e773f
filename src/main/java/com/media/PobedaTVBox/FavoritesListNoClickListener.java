/*
 * Dialog-button listener bound to the channels activity; its click body is empty, so the dialog's
 * own dismissal is the only effect.
 */
package com.media.PobedaTVBox;

import android.content.DialogInterface;

class FavoritesListNoClickListener implements DialogInterface.OnClickListener {
    final ChannelsActivity activity;

    FavoritesListNoClickListener(ChannelsActivity channelsActivity) {
        this.activity = channelsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
