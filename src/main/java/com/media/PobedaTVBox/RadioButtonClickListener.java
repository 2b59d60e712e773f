/*
 * Each radio button gets its own listener that holds that button, so the tag is read from the
 * stored button; the tag must be a String or the cast fails.
 */
package com.media.PobedaTVBox;

import android.view.View;
import android.widget.RadioButton;

// Hands the font size of the clicked radio button (its tag) to the FontSizeDialog.
class RadioButtonClickListener implements View.OnClickListener {
    final FontSizeDialog owner;
    final RadioButton button;

    RadioButtonClickListener(FontSizeDialog owner, RadioButton button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        owner.onFontSizeSelected(FontSizeDialog.getChannel(owner), (String) button.getTag());
    }
}
