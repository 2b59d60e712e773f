/*
 * Mutable pair of an AlertDialog and a click listener, so the two can be passed around as one
 * value. With the no-argument constructor both start as null and are filled in later through the
 * setters.
 */
package com.media.PobedaTVBox.service;

import android.app.AlertDialog;
import android.view.View;

public class DialogHolder {
    private View.OnClickListener clickListener;
    private AlertDialog dialog;

    public DialogHolder(){
        clickListener = null;
        dialog = null;
    }
    public DialogHolder(View.OnClickListener clickListener, AlertDialog dialog) {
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
