/*
 * Handles the confirm button of a channel's parental-code dialog. It reads the typed code; if the
 * result is blank it shows a warning. Otherwise it stores the code on the activity and opens the
 * channel in the activity's current play mode.
 */
package com.media.PobedaTVBox;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.media.PobedaTVBox.service.Channel;

class ChannelPasswordClickListener implements DialogInterface.OnClickListener {
    final ChannelsActivity activity;
    final View view;
    /**
     * The caller supplies this buffer. The trimmed entry is appended to it, not assigned, so any
     * text already in the buffer stays in front and counts in the blank check.
     */
    final StringBuilder input;
    final Channel channel;

    ChannelPasswordClickListener(ChannelsActivity channelsActivity, View view, StringBuilder stringBuilder, Channel channel)
    {
        activity = channelsActivity;
        this.view = view;
        input = stringBuilder;
        this.channel = channel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditText password = (EditText)view.findViewById(R.id.password);
        input.append(password.getText().toString().trim());
        // With an empty buffer, a blank or whitespace-only entry trims to "". Only the toast is
        // then shown: no code is saved and no channel is opened.
        if(input.toString().equals("")) {
            AppUtils.showToast(activity, activity.getResources().getString(R.string.parental_code_empty), Toast.LENGTH_LONG);
        } else {
            ChannelsActivity.setParentalCode(activity, input.toString());
            ChannelsActivity.openChannel(activity, channel, ChannelsActivity.getChannelPlayMode(activity));
        }
    }
}
