/*
 * When run, posts a ChannelsListFocusRunnable built from itself to the stored handler, so that
 * work runs later from the handler's queue.
 */
package com.media.PobedaTVBox;

import android.os.Handler;

class PostChannelsRunnable implements Runnable {
    final ChannelsActivity activity;
    final Handler handler;
    PostChannelsRunnable(ChannelsActivity channelsActivity, Handler handler) {
        activity = channelsActivity;
        this.handler = handler;
    }
    @Override
    public void run() {
        handler.post(new ChannelsListFocusRunnable(this));
    }
}
