/*
 * Selects an audio track on a MediaPlayer by track index, through one lazily created shared
 * instance.
 */
package com.media.PobedaTVBox.utils;

import android.media.MediaPlayer;

/** Switches the audio track of Android's MediaPlayer. */
public class AudioTrackSelector {
    private static AudioTrackSelector instance;

    public static AudioTrackSelector getInstance() {
        if (instance == null) {
            instance = new AudioTrackSelector();
        }
        return instance;
    }

    /**
     * The request is ignored without any error when the index is outside the player's track list
     * or points at a non-audio track. For example, index 2 on a player whose tracks are video,
     * audio and text does nothing.
     */
    public void selectTrack(MediaPlayer player, int index) {
        MediaPlayer.TrackInfo[] tracks = player.getTrackInfo();
        if (index >= 0 && index < tracks.length
                && tracks[index].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
            player.selectTrack(index);
        }
    }
}
