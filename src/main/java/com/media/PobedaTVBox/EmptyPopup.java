package com.media.PobedaTVBox;

import android.content.Context;

class EmptyPopup extends AboutDialogBuilder {
    final ExitCancelListener owner;

    EmptyPopup(ExitCancelListener exitCancelListener, Context context)
    {
        super(context);
        owner = exitCancelListener;
    }

    @Override
    public void onConfirm()
    {
    }
}
