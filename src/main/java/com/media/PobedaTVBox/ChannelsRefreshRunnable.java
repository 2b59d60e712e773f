package com.media.PobedaTVBox;

import java.util.Date;

class ChannelsRefreshRunnable implements Runnable {
    final ChannelsPostRunnable owner;

    ChannelsRefreshRunnable(ChannelsPostRunnable channelsChannelsVersionRunnable) {
        this.owner = channelsChannelsVersionRunnable;
    }

    @Override
    public void run() {
        ChannelsActivity.getEpgListView(this.owner.activity).requestFocus();
        if (ChannelsActivity.getSelectedChannel(this.owner.activity) != null) {
            long lRecorded = ChannelsActivity.getSelectedChannel(this.owner.activity).getStartTime() * ((long) 1000);
            if (!ChannelsActivity.getDayStartByKey(this.owner.activity).containsKey(ChannelsActivity.getSelectedChannel(this.owner.activity).getChannelId())) {
                if (lRecorded <= 0) {
                    lRecorded = System.currentTimeMillis();
                }
                long lTimestamp = AppSettings2.startOfDay(new Date(lRecorded)).getTime() / ((long) 1000);
                ChannelsActivity.getDayStartByKey(this.owner.activity).put(ChannelsActivity.getSelectedChannel(this.owner.activity).getChannelId(), lTimestamp);
            }
            ChannelsActivity.loadEpg(this.owner.activity);
        }
        this.owner.activity.refreshView();
    }
}
