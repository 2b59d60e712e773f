/*
 * When run, posts an EpgListUiRunnable built from itself to the stored handler, deferring that
 * work to the handler's queue.
 */
package com.media.PobedaTVBox;

import android.os.Handler;

class PostEpgListRunnable implements Runnable {
    final EPGListView view;
    final Handler handler;

    PostEpgListRunnable(EPGListView ePGListView, Handler handler) {
        view = ePGListView;
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.post(new EpgListUiRunnable(this));
    }
}
