/*
 * On every focus change of the watched view, whether it gains or loses focus, selects this
 * listener's radio button in the aspect-ratio dialog.
 */
package com.media.PobedaTVBox;

import android.view.View;
import android.widget.RadioButton;

class RadioFocusListener implements View.OnFocusChangeListener {
    final AspectRatioDialog controller;
    final RadioButton button;

    RadioFocusListener(AspectRatioDialog aspectRatioDialog2, RadioButton radioButton)
    {
        controller = aspectRatioDialog2;
        button = radioButton;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // hasFocus is not checked, so losing focus triggers the selection as well.
        v.getId();
        AspectRatioDialog.selectRadio(controller, button.getId());
    }
}
