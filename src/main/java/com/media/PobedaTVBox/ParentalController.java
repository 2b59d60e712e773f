/*
 * show() inflates R.layout.parental_code, wraps it in an AlertDialog, and leaves the code check to
 * VideoPasswordClickListener, which receives the view, an empty StringBuffer and the video. The
 * editor listener swallows a hardware Enter on the password field.
 */
package com.media.PobedaTVBox;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.media.PobedaTVBox.service.Video;

/** Asks for the parental code before a protected video plays. */
class ParentalController {
    final ChannelsActivity activity;
    private final Video video;

    ParentalController(ChannelsActivity activity, Video video) {
        this.activity = activity;
        this.video = video;
    }

    void show() {
        View view = activity.getLayoutInflater().inflate(R.layout.parental_code, null);
        EditText password = (EditText) view.findViewById(R.id.password);
        password.setOnEditorActionListener(new ParentalCodeEditorListener(this));
        // The Cancel button's listener does nothing, so Cancel only closes the dialog.
        new AlertDialog.Builder(activity).setTitle(R.string.parental_code).setView(view)
                .setPositiveButton(android.R.string.ok, new VideoPasswordClickListener(this, view, new StringBuffer(), video))
                .setNegativeButton(R.string.cancel, new ParentalCodeCancelListener(activity)).show();
        // The focus request is posted rather than run now, so it runs after show() has returned.
        new Handler().post(new FocusEditTextRunnable(this, password));
    }
}
