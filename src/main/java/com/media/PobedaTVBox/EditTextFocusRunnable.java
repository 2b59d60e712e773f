/*
 * Runnable that focuses the given EditText when it runs, so the focus request can be posted for
 * later.
 */
package com.media.PobedaTVBox;

import android.widget.EditText;

class EditTextFocusRunnable implements Runnable {
    final ChannelsActivity activity;
    final EditText editText;

    EditTextFocusRunnable(ChannelsActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    public void run() {
        this.editText.requestFocus();
    }
}
