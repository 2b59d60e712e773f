/*
 * Runnable that shows an update prompt built from the activity's string resources. When notes are
 * non-empty they are formatted into the fuller description. The Yes and No listeners each receive
 * this task, and the static getDownloadUrl exposes the stored URL.
 */
package com.media.PobedaTVBox;

import android.app.AlertDialog;

class UpdateDialogTask
  implements Runnable
{
  final LoginActivity activity;
  private String downloadUrl = "";
  private String notes = "";
  
  public UpdateDialogTask(LoginActivity activity, String downloadUrl, String notes)
  {
    this.activity = activity;
    this.downloadUrl = downloadUrl;
    this.notes = notes;
  }
  
  static String getDownloadUrl(UpdateDialogTask task)
  {
    return task.downloadUrl;
  }
  
  @Override
  public void run()
  {
    String message = activity.getResources().getString(R.string.update_description);
    // Calling equals on notes throws if the constructor was given null.
    if (!notes.equals("")) {
      message = String.format(activity.getResources().getString(R.string.update_description_full), new Object[] { notes });
    }
    new AlertDialog.Builder(activity).setIcon(R.drawable.icon).setTitle(R.string.update_info).setMessage(message).setPositiveButton(R.string.yes, new UpdateYesListener(this)).setNegativeButton(R.string.no, new UpdateNoListener(this)).show();
  }
}
