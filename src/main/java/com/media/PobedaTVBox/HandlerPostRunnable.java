/*
 * When run, posts a FocusChannelViewRunnable built from itself to the stored Handler, so that work
 * executes on the handler's thread.
 */
package com.media.PobedaTVBox;

import android.os.Handler;

class HandlerPostRunnable implements Runnable {
    final ChannelsActivity activity;
    final Handler handler;

    HandlerPostRunnable(ChannelsActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void run() {
        this.handler.post(new FocusChannelViewRunnable(this));
    }
}
