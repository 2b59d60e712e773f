/*
 * Button handler that reads the download address from its UpdateDialogTask and starts a
 * DownloadTask on the task's activity, passing the request along.
 */
package com.media.PobedaTVBox;

import android.content.DialogInterface;
import android.net.Uri;

// "Yes" on the update dialog: downloads the new version the update check named and hands it to the installer.
class UpdateYesListener implements DialogInterface.OnClickListener {
    final UpdateDialogTask task;

    UpdateYesListener(UpdateDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String url = UpdateDialogTask.getDownloadUrl(task);
        // The saved file name is the URL's last path segment, so a path ending in /builds/box.apk
        // gives box.apk.
        new DownloadTask(task.activity).execute(new DownloadRequest(url, Uri.parse(url).getLastPathSegment(),
                task.activity.getPackageName()));
    }
}
