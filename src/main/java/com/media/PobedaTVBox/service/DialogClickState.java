package com.media.PobedaTVBox.service;

import android.app.AlertDialog;
import android.view.View;

public class DialogClickState {
    private View.OnClickListener clickListener;
    private AlertDialog dialog;

    public DialogClickState(){
        clickListener = null;
        dialog = null;
    }
    public DialogClickState(View.OnClickListener clickListener, AlertDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public AlertDialog getDialog() {
        return dialog;
    }
}
