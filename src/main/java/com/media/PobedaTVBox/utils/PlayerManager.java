package com.media.PobedaTVBox.utils;

import android.media.MediaPlayer;

/** Switches the audio track of Android's MediaPlayer. */
public class PlayerManager {
    private static PlayerManager instance;

    public static PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    public void selectTrack(MediaPlayer player, int index) {
        MediaPlayer.TrackInfo[] tracks = player.getTrackInfo();
        if (index >= 0 && index < tracks.length
                && tracks[index].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
            player.selectTrack(index);
        }
    }
}
