/*
 * Running it on any thread posts a channels refresh task onto the held Handler's thread, giving
 * that task this runnable.
 */
package com.media.PobedaTVBox;

import android.os.Handler;

class ChannelsPostRunnable implements Runnable {
    final ChannelsActivity activity;
    final Handler handler;

    ChannelsPostRunnable(ChannelsActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.post(new ChannelsRefreshRunnable(this));
    }
}
