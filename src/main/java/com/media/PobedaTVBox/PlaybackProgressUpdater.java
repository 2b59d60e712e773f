/*
 * Ticks the playback position and progress display about once per second by reposting the
 * activity's progress updater. It does nothing without a player or while ChannelsActivity reports
 * a seek in progress.
 */
package com.media.PobedaTVBox;

class PlaybackProgressUpdater implements Runnable {
    /**
     * Once set by stop, run still refreshes the position text but no longer advances, reposts or
     * updates duration.
     */
    private boolean stopped;
    final ChannelsActivity activity;

    public PlaybackProgressUpdater(ChannelsActivity activity) {
        this.activity = activity;
    }

    public void stop() {
        this.stopped = true;
    }

    public void run() {
        if (ChannelsActivity.getPlayer(this.activity) != null) {
            if (!ChannelsActivity.isSeeking(this.activity)) {
                // Mode 3 takes the position from the player, converting milliseconds to seconds.
                // Mode 2 instead counts it up by one per tick further down.
                if (this.activity.playbackMode == 3) {
                    this.activity.positionSeconds = this.activity.getCurrentPosition() / 1000;
                }
                ChannelsActivity.getPositionView(this.activity).setText(AppUtils.formatDuration((long) this.activity.positionSeconds));
                if (!this.stopped) {
                    if (this.activity.playbackMode == 2) {
                        this.activity.positionSeconds++;
                        ChannelsActivity.onTick(this.activity);
                    }
                    // Reposting happens before the duration is read, so the loop continues even
                    // when the duration is zero.
                    ChannelsActivity.getHandler(this.activity).postDelayed(ChannelsActivity.getProgressUpdater(this.activity), 1000);
                    this.activity.durationSeconds = ChannelsActivity.getDuration(this.activity, ChannelsActivity.getPlayer(this.activity)) / 1000;
                    // A zero duration skips the division and leaves the bar, duration text and
                    // progress refresh untouched.
                    if (this.activity.durationSeconds != 0) {
                        // Progress is in tenths of a percent: 90 s into 3600 s gives 90000 / 3600
                        // = 25.
                        int barPos = (this.activity.positionSeconds * 1000) / this.activity.durationSeconds;
                        ChannelsActivity.getSeekBar(this.activity).setProgress(barPos);
                        ChannelsActivity.getDurationView(this.activity).setText(AppUtils.formatDuration((long) this.activity.durationSeconds));
                        ChannelsActivity.refreshProgress(this.activity);
                    }
                }
            }
        }
    }
}
