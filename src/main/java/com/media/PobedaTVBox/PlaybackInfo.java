/*
 * Stream properties for the activity, all starting at 0. isComplete is true only when all four are
 * non-zero. For example, 1280×720 at 25 fps with duration 0 still gives false.
 */
package com.media.PobedaTVBox;

class PlaybackInfo {
    final ChannelsActivity activity;
    public long duration ;
    public int videoWidth;
    public int videoHeight;
    public int frameRate;

    public PlaybackInfo(ChannelsActivity channelsActivity)
    {
        activity = channelsActivity;
        videoWidth = 0;
        videoHeight = 0;
        frameRate = 0;
        duration = 0;
    }

    public boolean isComplete()
    {
        return (videoWidth != 0) && (videoHeight != 0) && (frameRate != 0) && (duration != 0);
    }
}
