/*
 * Dialog click listener whose onClick does nothing. It only keeps the activity reference it is
 * given.
 */
package com.media.PobedaTVBox;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final ChannelsActivity activity;

    NoOpClickListener(ChannelsActivity channelsActivity)
    {
        activity = channelsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
