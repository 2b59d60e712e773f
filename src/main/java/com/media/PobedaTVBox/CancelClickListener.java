package com.media.PobedaTVBox;

import android.view.View;

class CancelClickListener
  implements View.OnClickListener
{
  final AspectRatioDialog dialog;
  
  CancelClickListener(AspectRatioDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    AspectRatioDialog.setSelectedAction(dialog, MenuAction.eSettings);
    dialog.actionSelected = true;
    dialog.cancel();
  }
}
