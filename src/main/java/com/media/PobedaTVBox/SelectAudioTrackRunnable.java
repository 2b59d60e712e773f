/*
 * Like RestoreAudioTrackRunnable, but the track number is fixed when the object is made; run()
 * posts an AudioTrackSelectRunnable for it 400 ms later on the running thread's Looper.
 */
package com.media.PobedaTVBox;

import android.media.MediaPlayer;
import android.os.Handler;

class SelectAudioTrackRunnable implements Runnable {
    final ChannelsActivity activity;
    final MediaPlayer player;
    final int audioTrack;

    SelectAudioTrackRunnable(ChannelsActivity channelsActivity, MediaPlayer mediaPlayer, int track)
    {
        activity = channelsActivity;
        player = mediaPlayer;
        audioTrack = track;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new AudioTrackSelectRunnable(activity, player, audioTrack), 400);
    }
}
