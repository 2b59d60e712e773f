package com.media.PobedaTVBox;

import android.os.Handler;
import android.os.Message;

class ChannelsMessageCallback implements Handler.Callback {
    final ChannelsActivity activity;

    ChannelsMessageCallback(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ChannelsActivity.setBusy(activity, false);
                if (ChannelsActivity.getRefreshTask(activity) != null)
                    ChannelsActivity.getHandler(activity).postDelayed(ChannelsActivity.getRefreshTask(activity), 1000);
                ChannelsActivity.setBusy(activity, ChannelsActivity.isLocked(activity));
                ChannelsActivity.setTimeout(activity, 0L);
                ChannelsActivity.setIndex(activity, 0);
                ChannelsActivity.refreshList(activity);
                return true;
        }
        return false;
    }
}
