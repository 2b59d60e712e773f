/*
 * Dialog button handler that reads a parental code from the dialog's password field. It rejects an
 * empty entry with a toast. Otherwise it stores the code on the activity and shows the program
 * again in the activity's current program mode.
 */
package com.media.PobedaTVBox;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.media.PobedaTVBox.service.Program;

class ParentalCodeListener implements DialogInterface.OnClickListener {
    final ChannelsActivity activity;
    final View view;
    final StringBuffer codeBuffer;
    final Program program;

    ParentalCodeListener(ChannelsActivity activity, View view, StringBuffer codeBuffer, Program program) {
        this.activity = activity;
        this.view = view;
        this.codeBuffer = codeBuffer;
        this.program = program;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditText input = (EditText) view.findViewById(R.id.password);
        // Appends to the shared buffer instead of replacing it, so any earlier content stays in
        // front of the new input; trimming makes an entry of only spaces count as empty.
        codeBuffer.append(input.getText().toString().trim());
        if (codeBuffer.toString().equals(""))
            AppUtils.showToast(activity, activity.getResources().getString(R.string.parental_code_empty), Toast.LENGTH_LONG);
        else {
            ChannelsActivity.setParentalCode(activity, codeBuffer.toString());
            activity.showProgram(program, ChannelsActivity.getProgramMode(activity));
        }
    }
}
