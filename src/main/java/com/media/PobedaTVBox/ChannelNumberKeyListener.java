/*
 * Key handling for the channel-number dialog's field. Left and right releases step the number
 * typed, Menu clears it, and OK parses the text and calls ChannelsActivity.goToChannelNumber, then
 * closes the dialog. Only uncancelled key releases are acted on. The number is always read from
 * the field's text, so anything the user typed is stepped from.
 */
package com.media.PobedaTVBox;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.media.PobedaTVBox.service.KeyCodes;

class ChannelNumberKeyListener implements View.OnKeyListener {
    final ChannelsActivity activity;
    final EditText editText;
    final AlertDialog dialog;

    ChannelNumberKeyListener(ChannelsActivity channelsActivity, EditText editText, AlertDialog alertDialog) {
        this.activity = channelsActivity;
        this.editText = editText;
        this.dialog = alertDialog;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Starts at the top value, so a right press on 999 leaves 999 when the branch at
        // controlFlag 0 ends the step.
        long number = 999L;
        String text;
        long entered;
        // DPAD right / left step the entered channel number within 1..999
        if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
            text = this.editText.getText().toString().trim();

            try {
                entered = Long.valueOf(text);
            } catch (NumberFormatException e) {
                // Text that is not a number marks -1, and the field is then left unchanged.
                entered = -1L;
            }

            if (entered != -1L) {
                stepped:
                {
                    // Right: for example 41 becomes 42, and 999 stays 999.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (entered + 1L <= 999L) {
                            number = entered + 1L;
                            break stepped;
                        }
                        if (ChannelsActivity.controlFlag == 0) {
                            break stepped;
                        }
                    } else {
                        // Left takes one off and clamps at 1: 5 becomes 4, and 1 stays 1.
                        number = entered;
                    }
                    number -= 1L;
                    if (number < 1L) {
                        number = 1L;
                    }
                }

                this.editText.setText(String.valueOf(number));
            }
        }

        // the menu key clears the input
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
            this.editText.setText("");
        }

        // Only a completed OK release ends the dialog; every other key, the stepped ones included,
        // returns false.
        if (!KeyCodes.isOkKey(keyCode) || event.getAction() != KeyEvent.ACTION_UP || event.isCanceled()) {
            return false;
        } else {
            text = this.editText.getText().toString().trim();

            // A field that does not parse reaches goToChannelNumber as -1, which shows the
            // channel-not-found toast.
            entered = -1L;
            try {
                entered = Long.valueOf(text);
            } catch (NumberFormatException e) {
            }

            ChannelsActivity.goToChannelNumber(this.activity, entered);
            // Dismissed whether or not a channel was found.
            this.dialog.dismiss();
            return true;
        }
    }
}
