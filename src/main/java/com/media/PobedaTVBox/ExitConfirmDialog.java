/*
 * Confirmation dialog whose positive button calls the activity's exit method; Cancel only closes
 * the dialog.
 */
package com.media.PobedaTVBox;

import android.content.Context;

class ExitConfirmDialog
  extends ConfirmDialog
{
  final ChannelsActivity activity;
  
  ExitConfirmDialog(ChannelsActivity activity, Context context, int titleId)
  {
    super(context, titleId);
    this.activity = activity;
  }
  
  @Override
  public void onConfirm()
  {
    activity.exit();
  }
}
