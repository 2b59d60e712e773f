/*
 * Button handler that keeps the UpdateDialogTask it was built with and, when pressed, calls back
 * into that task's activity to go on with start-up.
 */
package com.media.PobedaTVBox;

import android.content.DialogInterface;

// "No" on the update dialog: the login screen goes on as without an update.
class UpdateNoListener implements DialogInterface.OnClickListener {
    final UpdateDialogTask task;

    UpdateNoListener(UpdateDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.activity.autoLoginIfSaved();
    }
}
