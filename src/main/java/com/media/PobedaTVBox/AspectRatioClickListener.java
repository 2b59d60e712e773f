package com.media.PobedaTVBox;

import android.view.View;

class AspectRatioClickListener implements View.OnClickListener {
    final AspectRatioDialog dialog;

    AspectRatioClickListener(AspectRatioDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View paramView) {
        AspectRatioDialog.setSelectedAction(this.dialog, MenuAction.eAspectRatio);
        this.dialog.actionSelected = true;
        this.dialog.cancel();
    }
}
