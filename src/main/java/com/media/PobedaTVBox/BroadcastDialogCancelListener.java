package com.media.PobedaTVBox;

import android.view.View;

class BroadcastDialogCancelListener implements View.OnClickListener {
    final AspectRatioDialog dialog;

    BroadcastDialogCancelListener(AspectRatioDialog aspectRatioDialog) {
        this.dialog = aspectRatioDialog;
    }

    @Override
    public void onClick(View view) {
        AspectRatioDialog.setSelectedAction(this.dialog, MenuAction.eVOD);
        this.dialog.actionSelected = true;
        this.dialog.cancel();
    }
}
