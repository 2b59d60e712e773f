/*
 * When run, posts an AudioTrackSelectRunnable for the screen's saved audio track 400 ms later; the
 * track is read when run() executes, not when this object is made.
 */
package com.media.PobedaTVBox;

import android.media.MediaPlayer;
import android.os.Handler;

class RestoreAudioTrackRunnable implements Runnable {
    final ChannelsActivity activity;
    final MediaPlayer player;

    RestoreAudioTrackRunnable(ChannelsActivity activity, MediaPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    public void run() {
        // new Handler() binds to the calling thread's Looper, so run() must execute on a thread
        // that has one.
        new Handler().postDelayed(new AudioTrackSelectRunnable(this.activity, this.player, ChannelsActivity.getAudioTrack(this.activity)), 400);
    }
}
