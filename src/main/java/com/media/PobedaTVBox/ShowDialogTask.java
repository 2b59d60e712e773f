/*
 * Runnable wrapper that shows a given AlertDialog when run, so the show call can be posted to a
 * Handler.
 */
package com.media.PobedaTVBox;

import android.app.AlertDialog;

class ShowDialogTask
  implements Runnable
{
  final ChannelsActivity activity;
  final AlertDialog dialog;
  
  ShowDialogTask(ChannelsActivity activity, AlertDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public void run()
  {
    dialog.show();
  }
}
