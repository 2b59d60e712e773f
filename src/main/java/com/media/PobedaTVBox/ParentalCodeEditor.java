/*
 * Subclasses supply save(). The builder itself is the click listener of both buttons, show() is
 * inherited from AlertDialog.Builder, and only OK reaches save().
 */
package com.media.PobedaTVBox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

// The parental code dialog of the settings screen: the old code and the new one, handed to save().
public abstract class ParentalCodeEditor extends AlertDialog.Builder implements DialogInterface.OnClickListener {
    private EditText oldCode;
    private EditText newCode;

    public abstract void save(String oldCode, String newCode);

    public ParentalCodeEditor(Context context, String code) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The old-code field starts with the code passed in, and the new-code field starts empty.
        this.oldCode = addField(layout, R.string.parental_code_old, code);
        this.newCode = addField(layout, R.string.parental_code_new, "");
        setTitle(R.string.pref_parental_code);
        setView(layout);
        setPositiveButton(R.string.ok, this);
        setNegativeButton(R.string.cancel, this);
    }

    /**
     * Each field shows its label as a hint and is stacked in the vertical layout in the order of
     * the calls.
     */
    private static EditText addField(LinearLayout layout, int hintId, String text) {
        EditText field = new EditText(layout.getContext());
        field.setHint(hintId);
        field.setText(text);
        layout.addView(field);
        return field;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Both values are trimmed, so spaces around a code are dropped; an empty field is
            // passed on as an empty string.
            save(oldCode.getText().toString().trim(), newCode.getText().toString().trim());
        }
        // Runs for both buttons, so Cancel closes the dialog without calling save().
        dialog.dismiss();
    }
}
