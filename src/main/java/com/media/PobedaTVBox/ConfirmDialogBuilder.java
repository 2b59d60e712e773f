/*
 * An AlertDialog.Builder that also keeps the channels activity. One constructor uses the default
 * theme and the other a given theme. Its View click hook has an empty body.
 */
package com.media.PobedaTVBox;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

class ConfirmDialogBuilder extends AlertDialog.Builder implements View.OnClickListener {
    final ChannelsActivity activity;

    public ConfirmDialogBuilder(ChannelsActivity channelsActivity, Context context) {
        super(context);
        this.activity = channelsActivity;
    }

    public ConfirmDialogBuilder(ChannelsActivity channelsActivity, Context context, int themeResId) {
        super(context, themeResId);
        this.activity = channelsActivity;
    }

    /**
     * Adds nothing to the base create(); the dialog is built from whatever was set on the builder.
     */
    @Override
    public AlertDialog create() {
        return super.create();
    }

    @Override
    public void onClick(View view) {
    }
}
