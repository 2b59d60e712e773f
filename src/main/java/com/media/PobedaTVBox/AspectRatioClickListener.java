/*
 * On click, records eAspectRatio as the dialog's selected action and sets actionSelected before
 * calling cancel(), so both are set when cancellation runs.
 */
package com.media.PobedaTVBox;

import android.view.View;

class AspectRatioClickListener implements View.OnClickListener {
    final MainMenuDialog dialog;

    AspectRatioClickListener(MainMenuDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View paramView) {
        MainMenuDialog.setSelectedAction(this.dialog, MenuAction.eAspectRatio);
        this.dialog.actionSelected = true;
        this.dialog.cancel();
    }
}
