package com.media.PobedaTVBox;

import android.media.MediaPlayer;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.media.PobedaTVBox.utils.PlayerManager;

class PlayerStateRunnable implements Runnable {
    final ChannelsActivity activity;
    private MediaPlayer mediaPlayer;
    private int primaryCode;
    private int secondaryCode;
    private SimpleExoPlayer exoPlayer;

    PlayerStateRunnable(ChannelsActivity activity, MediaPlayer mediaPlayer, int secondaryCode) {
        this.activity = activity;
        this.mediaPlayer = mediaPlayer;
        this.primaryCode = (-1);
        this.secondaryCode = secondaryCode;
        this.exoPlayer = null;
    }

    PlayerStateRunnable(ChannelsActivity activity, SimpleExoPlayer exoPlayer, int primaryCode, int secondaryCode) {
        this.activity = activity;
        this.mediaPlayer = null;
        this.primaryCode = primaryCode;
        this.secondaryCode = secondaryCode;
        this.exoPlayer = exoPlayer;
    }

    public void run() {
        int flag = ChannelsActivity.branchFlag;
        if (ChannelsActivity.isExoPlayerActive(this.activity)) {
            if (ChannelsActivity.getTrackSelector(this.activity) == null) {
                return;
            }
            selection:
            {
                if ((this.primaryCode == (-3))
                        && (this.secondaryCode == (-3))) {
                    ChannelsActivity.getTrackSelector(this.activity).a(1, true);
                    ChannelsActivity.getTrackSelector(this.activity).c(1);

                    if (flag == 0) {
                        break selection;
                    }
                }

                if ((this.primaryCode == (-2))
                        && (this.secondaryCode == (-2))) {
                    ChannelsActivity.getTrackSelector(this.activity).a(1, false);
                    ChannelsActivity.getTrackSelector(this.activity).c(1);

                    if (flag == 0) {
                        break selection;
                    }
                }

                if ((this.primaryCode != (-1))
                        && (this.secondaryCode != (-1))
                        && (ChannelsActivity.getTrackSelector(this.activity).a_3() != null)) {
                    ChannelsActivity.getTrackSelector(this.activity).a(1, false);
                    com.google.android.exoplayer2.trackselection.u index = new com.google.android.exoplayer2.trackselection.u(
                            this.primaryCode, this.secondaryCode);

                    com.google.android.exoplayer2.source.uc tracks = ChannelsActivity.getTrackSelector(this.activity).a_3().d(1);
                    ChannelsActivity.getTrackSelector(this.activity).a(1, tracks, index);
                }
            }
            if (flag == 0) {
                return;
            }
        }

        if (this.mediaPlayer == null) {
            return;
        }

        PlayerManager.getInstance().selectTrack(this.mediaPlayer, this.secondaryCode);
    }
}
