/*
 * Settings button of MainMenuDialog: it records eSettings and sets the flag before cancel(), the
 * same steps as the dialog's own onClick.
 */
package com.media.PobedaTVBox;

import android.view.View;

class SettingsMenuClickListener
  implements View.OnClickListener
{
  final MainMenuDialog dialog;
  
  SettingsMenuClickListener(MainMenuDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    MainMenuDialog.setSelectedAction(dialog, MenuAction.eSettings);
    dialog.actionSelected = true;
    dialog.cancel();
  }
}
