package com.media.PobedaTVBox;

import android.media.MediaPlayer;
import android.os.Handler;

class DelayedPlayerStart2 implements Runnable {
    final ChannelsActivity activity;
    final MediaPlayer player;
    final int position;

    DelayedPlayerStart2(ChannelsActivity channelsActivity, MediaPlayer mediaPlayer, int i)
    {
        activity = channelsActivity;
        player = mediaPlayer;
        position = i;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new PlayerStateRunnable(activity, player, position), 400);
    }
}
