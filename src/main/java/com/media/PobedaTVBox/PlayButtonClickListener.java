/*
 * Toggles playback from the play button. When paused, it starts playback and posts a fresh
 * progress updater after 10 ms. Otherwise it pauses and stops the current updater. The shared
 * paused flag is inverted at the end in both cases.
 */
package com.media.PobedaTVBox;

import android.view.View;

class PlayButtonClickListener implements View.OnClickListener {
    final ChannelsActivity activity;

    PlayButtonClickListener(ChannelsActivity channelsActivity)
    {
        activity = channelsActivity;
    }

    @Override
    public void onClick(View v) {
        if (ChannelsActivity.isPaused()) {
            activity.start();
            ChannelsActivity.setProgressUpdater(activity, new PlaybackProgressUpdater(activity));
            ChannelsActivity.getHandler(activity).postDelayed(ChannelsActivity.getProgressUpdater(activity), 10);
            // When pauseFlag is non-zero, playback is paused again right after starting, and the
            // new updater is stopped. The paused flag is still flipped to not paused below.
            if (ChannelsActivity.pauseFlag != 0) {
                activity.pause();
                ChannelsActivity.getProgressUpdater(activity).stop();
            }
        } else {
            activity.pause();
            ChannelsActivity.getProgressUpdater(activity).stop();
        }
        ChannelsActivity.setPaused(!ChannelsActivity.isPaused());
    }
}
