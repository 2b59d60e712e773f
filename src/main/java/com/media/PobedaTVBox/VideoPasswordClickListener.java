/*
 * Confirm handler for a video's parental-code dialog. It reads the trimmed code and shows a toast
 * if the result is blank. Otherwise it opens the video through the controller's activity, passing
 * the code along.
 */
package com.media.PobedaTVBox;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.media.PobedaTVBox.service.Video;

class VideoPasswordClickListener implements DialogInterface.OnClickListener {
    final ParentalController owner;
    final View view;
    /**
     * The caller supplies this buffer, and the code is appended to it. Earlier content stays in
     * front, and a buffer that already holds text never hits the blank case.
     */
    final StringBuffer codeBuffer;
    final Video video;

    VideoPasswordClickListener(ParentalController parentalController, View view, StringBuffer codeBuffer, Video video)
    {
        owner = parentalController;
        this.view = view;
        this.codeBuffer = codeBuffer;
        this.video = video;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditText password = (EditText)view.findViewById(R.id.password);
        codeBuffer.append(password.getText().toString().trim());
        if(codeBuffer.toString().equals("")) {
            AppUtils.showToast(owner.activity, owner.activity.getResources().getString(R.string.parental_code_empty), Toast.LENGTH_LONG);
        } else {
            ChannelsActivity.openVideo(owner.activity, video, codeBuffer.toString());
        }
    }
}
