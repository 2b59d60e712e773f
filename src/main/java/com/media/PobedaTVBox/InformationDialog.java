/*
 * An AboutDialogBuilder for the given context that keeps the MainMenuCancelListener passed in; its
 * onConfirm override has an empty body.
 */
package com.media.PobedaTVBox;

import android.content.Context;

class InformationDialog extends AboutDialogBuilder {
    final MainMenuCancelListener owner;

    InformationDialog(MainMenuCancelListener cancelListener, Context context)
    {
        super(context);
        owner = cancelListener;
    }

    @Override
    public void onConfirm()
    {
    }
}
