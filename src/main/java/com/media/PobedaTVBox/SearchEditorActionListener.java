/*
 * Consumes a hardware Enter on the search field (IME_NULL with a key event) and returns false for
 * everything else, so the field handles those itself.
 */
package com.media.PobedaTVBox;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final ChannelsActivity activity;

    SearchEditorActionListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return event != null && actionId == EditorInfo.IME_NULL && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
