/*
 * Editor-action listener for the parental code field. It consumes the Enter key when it arrives as
 * a hardware key event, and leaves every other action to the field's default handling.
 */
package com.media.PobedaTVBox;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ParentalCodeEditorListener implements TextView.OnEditorActionListener {
    final ParentalController owner;

    ParentalCodeEditorListener(ParentalController parentalController)
    {
        owner = parentalController;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent)
    {
        // A hardware Enter arrives as IME_NULL with a non-null event; soft-keyboard actions come
        // with a null event and return false.
        if (keyEvent != null && actionId == EditorInfo.IME_NULL) {
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                return true;
            }
        }
        return false;
    }
}
