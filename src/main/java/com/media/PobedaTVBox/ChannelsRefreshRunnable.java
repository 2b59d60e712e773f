/*
 * Keeps the program guide in step with the selected channel when run. It moves focus to the EPG
 * list of the owner's activity and, if a channel is selected, records a day start for that channel
 * once, then reloads the EPG. In every case it ends by redrawing the activity.
 */
package com.media.PobedaTVBox;

import java.util.Date;

class ChannelsRefreshRunnable implements Runnable {
    final ChannelsPostRunnable owner;

    ChannelsRefreshRunnable(ChannelsPostRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ChannelsActivity.getEpgListView(this.owner.activity).requestFocus();
        if (ChannelsActivity.getSelectedChannel(this.owner.activity) != null) {
            // The start time is scaled by 1000, which treats getStartTime as seconds and gives
            // milliseconds for Date.
            long startMillis = ChannelsActivity.getSelectedChannel(this.owner.activity).getStartTime() * 1000L;
            // A day start already stored for this channel ID is kept, so only the first refresh
            // for a channel decides which day is shown.
            if (!ChannelsActivity.getDayStartByKey(this.owner.activity).containsKey(ChannelsActivity.getSelectedChannel(this.owner.activity).getChannelId())) {
                // A start of zero or less falls back to the current time. For example, a start of
                // 0 is not read as 1970.
                if (startMillis <= 0) {
                    startMillis = System.currentTimeMillis();
                }
                // The day start is divided back to seconds so it is stored in the same unit as
                // getStartTime.
                long dayStart = AppUtils.startOfDay(new Date(startMillis)).getTime() / 1000L;
                ChannelsActivity.getDayStartByKey(this.owner.activity).put(ChannelsActivity.getSelectedChannel(this.owner.activity).getChannelId(), dayStart);
            }
            ChannelsActivity.loadEpg(this.owner.activity);
        }
        this.owner.activity.refreshView();
    }
}
