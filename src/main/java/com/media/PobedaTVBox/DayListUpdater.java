/*
 * Run from a background thread, it posts a TargetFocusRunnable to the stored handler, which moves
 * the follow-up onto the handler's thread.
 */
package com.media.PobedaTVBox;

import android.os.Handler;

class DayListUpdater implements Runnable {
    final DayInArchiveListView view;
    final Handler handler;

    DayListUpdater(DayInArchiveListView view, Handler handler) {
        this.view = view;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.post(new TargetFocusRunnable(this));
    }
}
