package com.media.PobedaTVBox;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final AspectRatioDialog dialog;

    ExitClickListener(AspectRatioDialog aspectRatioDialog)
    {
        dialog = aspectRatioDialog;
    }

    @Override
    public void onClick(View v)
    {
        AspectRatioDialog.setSelectedAction(dialog, MenuAction.eExit);
        dialog.actionSelected = true;
        dialog.cancel();
    }
}
