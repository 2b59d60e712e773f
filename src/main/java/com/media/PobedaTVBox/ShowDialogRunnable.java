/*
 * Shows the given dialog when run, so showing can be deferred by posting this to a handler.
 */
package com.media.PobedaTVBox;

import android.app.AlertDialog;

class ShowDialogRunnable implements Runnable {
    final ChannelsActivity activity;
    final AlertDialog dialog;

    ShowDialogRunnable(ChannelsActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void run() {
        this.dialog.show();
    }
}
