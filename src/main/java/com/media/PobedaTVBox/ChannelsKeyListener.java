package com.media.PobedaTVBox;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.media.PobedaTVBox.service.KeyCodes;

class ChannelsKeyListener implements View.OnKeyListener {
    final ChannelsActivity activity;
    final EditText editText;
    final AlertDialog dialog;

    ChannelsKeyListener(ChannelsActivity channelsActivity, EditText editText, AlertDialog alertDialog) {
        this.activity = channelsActivity;
        this.editText = editText;
        this.dialog = alertDialog;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        long number = 999L;
        String text;
        long entered;
        // DPAD right (22) / left (21) step the entered channel number within 1..999
        if ((keyCode == 22 || keyCode == 21) && event.getAction() == 1 && !event.isCanceled()) {
            text = this.editText.getText().toString().trim();

            try {
                entered = Long.valueOf(text);
            } catch (NumberFormatException e) {
                entered = -1L;
            }

            if (entered != -1L) {
                stepped:
                {
                    if (keyCode == 22) {
                        if (entered + 1L <= 999L) {
                            number = entered + 1L;
                            break stepped;
                        }
                        if (ChannelsActivity.controlFlag == 0) {
                            break stepped;
                        }
                    } else {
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

        // menu key (82) clears the input
        if (keyCode == 82 && event.getAction() == 1 && !event.isCanceled()) {
            this.editText.setText("");
        }

        if (!KeyCodes.isOkKey(keyCode) || event.getAction() != 1 || event.isCanceled()) {
            return false;
        } else {
            text = this.editText.getText().toString().trim();

            entered = -1L;
            try {
                entered = Long.valueOf(text);
            } catch (NumberFormatException e) {
            }

            ChannelsActivity.goToChannelNumber(this.activity, entered);
            this.dialog.dismiss();
            return true;
        }
    }
}
