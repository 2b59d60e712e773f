/*
 * Reads popupWindow directly from the BasePopup; ACTION_OUTSIDE arrives only when that window
 * reports touches outside it.
 */
package com.media.PobedaTVBox;

import android.view.MotionEvent;
import android.view.View;

// Closes a BasePopup when the user touches outside of it.
class PopupTouchListener implements View.OnTouchListener {
    final BasePopup popup;

    PopupTouchListener(BasePopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popup.popupWindow.dismiss();
            return true;
        }
        // Other touches return false, so the view still handles them.
        return false;
    }
}
