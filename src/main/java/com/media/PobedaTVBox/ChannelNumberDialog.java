/*
 * Builds an input dialog for a channel number, which concrete subclasses receive through
 * onChannelNumberEntered. The constructor inflates the layout, keeps its EditText and routes that
 * field's key presses to a ChannelNumberEnterListener bound to this builder. The dialog's Start
 * button reports back to this object's onClick, which parses the typed text and hands the number
 * to the subclass.
 */
package com.media.PobedaTVBox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

public abstract class ChannelNumberDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener {
    /**
     * Computed once when the class loads, by running the prepared characters through xorDecode,
     * then passed to getSystemService in the constructor.
     */
    private static final String serviceName = xorDecode(prepareChars("")); 
    private Context context;
    private EditText channelInput;

    public abstract void onChannelNumberEntered(long channelNumber);

    public ChannelNumberDialog(Context ctx) {
        super(ctx);
        this.context = ctx;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(serviceName);
        View layout = inflater.inflate(R.layout.channel_select_dlg, null);
        this.channelInput = (EditText) layout.findViewById(R.id.channel);
        // TYPE_NULL means typing into this field depends on the key listener set at the end of the
        // constructor rather than on a soft keyboard.
        this.channelInput.setInputType(InputType.TYPE_NULL);
        setTitle(R.string.channel_number);
        setIcon(R.drawable.channels_unselected);
        setView(layout);
        setPositiveButton(R.string.start, this);
        this.channelInput.setOnKeyListener(new ChannelNumberEnterListener(this));
    }

    /**
     * Trims the text and parses it as a long, so " 12 " gives 12. Empty or non-numeric text makes
     * Long.valueOf throw, which returns -1.
     */
    public long getChannelNumber() {
        String text = this.channelInput.getText().toString().trim();
        try {
            return Long.valueOf(text).longValue();
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Only the positive button parses and reports the number. Any other button goes straight to
     * dismissDialog.
     */
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            long channelNumber = getChannelNumber();
            onChannelNumberEntered(channelNumber);
            dialog.dismiss();
            if (ChannelsActivity.branchFlag == 0) {
                return;
            }
        }
        dismissDialog(dialog);
    }

    public void dismissDialog(DialogInterface dialog) {
        dialog.dismiss();
    }

    /**
     * Replaces each char in place with itself XORed by a key picked from five values by its index
     * mod 5, then returns the interned result.
     */
    private static String xorDecode(char[] c) {
        int len = c.length;
        for (int i = 0; len > i; i++) {
            char encoded = c[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 11;
                    break;
                case 1:
                    key = 68;
                    break;
                case 2:
                    key = 59;
                    break;
                case 3:
                    key = 104;
                    break;
                default:
                    key = 83;
                    break;
            }
            c[i] = (char) (key ^ encoded);
        }
        return new String(c).intern();
    }

    /**
     * A one-char input is XORed with 83 here before xorDecode XORs it again. Longer inputs pass
     * through unchanged.
     */
    private static char[] prepareChars(String encoded) {
        char[] c = encoded.toCharArray();
        if (c.length == 1) {
            c[0] = (char) (c[0] ^ 83);
        }
        return c;
    }
}
