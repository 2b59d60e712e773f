/*
 * Running it posts a focus task for the EPG list onto the held Handler's thread, passing this
 * runnable to that task.
 */
package com.media.PobedaTVBox;

import android.os.Handler;

class EpgPostRunnable implements Runnable {
    final EPGListView view;
    final Handler handler;

    EpgPostRunnable(EPGListView view, Handler handler) {
        this.view = view;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.post(new EpgListFocusRunnable(this));
    }
}
