/*
 * Records exit as the main menu dialog's selected action, flags that an action was chosen, then
 * cancels the dialog.
 */
package com.media.PobedaTVBox;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final MainMenuDialog dialog;

    ExitClickListener(MainMenuDialog menuDialog)
    {
        dialog = menuDialog;
    }

    @Override
    public void onClick(View v)
    {
        MainMenuDialog.setSelectedAction(dialog, MenuAction.eExit);
        dialog.actionSelected = true;
        dialog.cancel();
    }
}
