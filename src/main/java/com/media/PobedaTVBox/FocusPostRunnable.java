/*
 * When run, posts a ChannelFocusRunnable to the handler, so the channel list is focused on a later
 * pass of that handler's queue.
 */
package com.media.PobedaTVBox;

import android.os.Handler;

class FocusPostRunnable implements Runnable {
    final ChannelsActivity activity;
    final Handler handler;

    FocusPostRunnable(ChannelsActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void run() {
        handler.post(new ChannelFocusRunnable(this));
    }
}
