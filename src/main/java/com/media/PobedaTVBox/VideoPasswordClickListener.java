package com.media.PobedaTVBox;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.media.PobedaTVBox.service.Video;

class VideoPasswordClickListener implements DialogInterface.OnClickListener {
    final ParentalController owner;
    final View view;
    final StringBuffer input;
    final Video video;

    VideoPasswordClickListener(ParentalController parentalController, View view, StringBuffer stringBuffer, Video video)
    {
        owner = parentalController;
        this.view = view;
        input = stringBuffer;
        this.video = video;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditText password = (EditText)view.findViewById(R.id.password);
        input.append(password.getText().toString().trim());
        if(input.toString().equals("")) {
            Resources resources = owner.activity.getResources();
            AppSettings2.showToast(owner.activity, resources.getString(R.string.parental_code_empty), Toast.LENGTH_LONG);
        } else {
            ChannelsActivity.openVideo(owner.activity, video, input.toString());
        }
    }
}
