/*
 * Handler callback that takes a message with what 1 and a MediaPlayer in obj, and hands that
 * player to the channels screen once, while the screen is waiting for one. All other messages are
 * reported as unhandled.
 */
package com.media.PobedaTVBox;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

class PlayerPreparedCallback implements Handler.Callback {
    final ChannelsActivity activity;

    PlayerPreparedCallback(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        boolean handled;
        switch (message.what) {
            case 1:
                MediaPlayer mediaPlayer = (MediaPlayer) message.obj;
                // The wait flag is cleared before the player is handed over, so a second ready
                // message for the same wait is ignored.
                if (mediaPlayer != null && ChannelsActivity.isWaitingForPlayer(this.activity)) {
                    ChannelsActivity.setWaitingForPlayer(this.activity, false);
                    ChannelsActivity.onMediaPlayerReady(this.activity, mediaPlayer);
                }
                // Returns true for what 1 even when the player was null or not wanted, so the
                // Handler does not handle the message any further.
                handled = true;
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }
}
