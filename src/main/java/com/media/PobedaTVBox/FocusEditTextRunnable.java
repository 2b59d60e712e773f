/*
 * Requests focus for one EditText when run, so callers can post the focus change instead of
 * calling requestFocus at once.
 */
package com.media.PobedaTVBox;

import android.widget.EditText;

class FocusEditTextRunnable implements Runnable {
    final ParentalController controller;
    final EditText editText;

    FocusEditTextRunnable(ParentalController parentalController, EditText editText) {
        this.controller = parentalController;
        this.editText = editText;
    }

    @Override
    public void run() {
        this.editText.requestFocus();
    }
}
