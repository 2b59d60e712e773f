/*
 * Menu button handler that records the video-library action on its MainMenuDialog, flags that an
 * action was chosen, and then closes the dialog through cancel().
 */
package com.media.PobedaTVBox;

import android.view.View;

class VodMenuClickListener implements View.OnClickListener {
    final MainMenuDialog dialog;

    VodMenuClickListener(MainMenuDialog menuDialog) {
        this.dialog = menuDialog;
    }

    @Override
    public void onClick(View view) {
        MainMenuDialog.setSelectedAction(this.dialog, MenuAction.eVOD);
        this.dialog.actionSelected = true;
        this.dialog.cancel();
    }
}
