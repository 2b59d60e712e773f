/*
 * Handler callback for message 1 that ends entry of a list number. It resets the busy state,
 * resumes the progress updater, clears the typed digits and refreshes the list.
 */
package com.media.PobedaTVBox;

import android.os.Handler;
import android.os.Message;

class ListNumberTimeoutCallback implements Handler.Callback {
    final ChannelsActivity activity;

    ListNumberTimeoutCallback(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ChannelsActivity.setBusy(activity, false);
                if (ChannelsActivity.getProgressUpdater(activity) != null)
                    ChannelsActivity.getHandler(activity).postDelayed(ChannelsActivity.getProgressUpdater(activity), 1000);
                // The busy flag ends up equal to the current loading state.
                ChannelsActivity.setBusy(activity, ChannelsActivity.isLoading(activity));
                ChannelsActivity.setTypingStartTime(activity, 0L);
                ChannelsActivity.setTypedNumber(activity, 0);
                ChannelsActivity.refreshList(activity);
                return true;
        }
        // Any other code returns false, so the Handler's own handleMessage runs.
        return false;
    }
}
