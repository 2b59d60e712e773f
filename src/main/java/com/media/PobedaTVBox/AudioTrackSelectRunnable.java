/*
 * Applies an audio-track choice to whichever player is active. While the ExoPlayer path is on (a
 * track selector is set), the group and track indexes act on renderer 1 of the
 * DefaultTrackSelector. Otherwise the track index goes to AudioTrackSelector for the MediaPlayer.
 * Pairs of equal negative values act as commands rather than indexes, and -1 means no group. With
 * branchFlag at 0, the ExoPlayer path always returns before the MediaPlayer is touched.
 */
package com.media.PobedaTVBox;

import android.media.MediaPlayer;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.media.PobedaTVBox.utils.AudioTrackSelector;

class AudioTrackSelectRunnable implements Runnable {
    final ChannelsActivity activity;
    private MediaPlayer mediaPlayer;
    private int groupIndex;
    private int trackIndex;
    private SimpleExoPlayer exoPlayer;

    /**
     * For the MediaPlayer path: groupIndex is -1, so the override step never runs if the ExoPlayer
     * turns out to be active when run() executes.
     */
    AudioTrackSelectRunnable(ChannelsActivity activity, MediaPlayer mediaPlayer, int trackIndex) {
        this.activity = activity;
        this.mediaPlayer = mediaPlayer;
        this.groupIndex = (-1);
        this.trackIndex = trackIndex;
        this.exoPlayer = null;
    }

    /**
     * For the ExoPlayer path: with no MediaPlayer, run() does nothing if the ExoPlayer is no
     * longer active.
     */
    AudioTrackSelectRunnable(ChannelsActivity activity, SimpleExoPlayer exoPlayer, int groupIndex, int trackIndex) {
        this.activity = activity;
        this.mediaPlayer = null;
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.exoPlayer = exoPlayer;
    }

    public void run() {
        // Read once, so every branch test below sees the same value; at 0 each command block ends
        // the selection and the ExoPlayer path returns.
        int flag = ChannelsActivity.branchFlag;
        if (ChannelsActivity.isExoPlayerActive(this.activity)) {
            if (ChannelsActivity.getTrackSelector(this.activity) == null) {
                return;
            }
            selection:
            {
                // (-3, -3) turns renderer 1 off and drops its overrides.
                if ((this.groupIndex == (-3))
                        && (this.trackIndex == (-3))) {
                    ChannelsActivity.getTrackSelector(this.activity).setRendererDisabled(1, true);
                    ChannelsActivity.getTrackSelector(this.activity).clearSelectionOverrides(1);

                    if (flag == 0) {
                        break selection;
                    }
                }

                // (-2, -2) turns renderer 1 back on with no override, so the selector's own choice
                // applies.
                if ((this.groupIndex == (-2))
                        && (this.trackIndex == (-2))) {
                    ChannelsActivity.getTrackSelector(this.activity).setRendererDisabled(1, false);
                    ChannelsActivity.getTrackSelector(this.activity).clearSelectionOverrides(1);

                    if (flag == 0) {
                        break selection;
                    }
                }

                // A real pair is used only when the selector has mapped track info; for example
                // (0, 2) overrides renderer 1 with track 2 of group 0 and turns the renderer on
                // first.
                if ((this.groupIndex != (-1))
                        && (this.trackIndex != (-1))
                        && (ChannelsActivity.getTrackSelector(this.activity).getCurrentMappedTrackInfo() != null)) {
                    ChannelsActivity.getTrackSelector(this.activity).setRendererDisabled(1, false);
                    com.google.android.exoplayer2.trackselection.SelectionOverride index = new com.google.android.exoplayer2.trackselection.SelectionOverride(
                            this.groupIndex, this.trackIndex);

                    com.google.android.exoplayer2.source.TrackGroupArray tracks = ChannelsActivity.getTrackSelector(this.activity).getCurrentMappedTrackInfo().getTrackGroups(1);
                    ChannelsActivity.getTrackSelector(this.activity).setSelectionOverride(1, tracks, index);
                }
            }
            if (flag == 0) {
                return;
            }
        }

        // No MediaPlayer: nothing to switch.
        if (this.mediaPlayer == null) {
            return;
        }

        AudioTrackSelector.getInstance().selectTrack(this.mediaPlayer, this.trackIndex);
    }
}
