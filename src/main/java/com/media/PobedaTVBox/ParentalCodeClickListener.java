/*
 * Handles the confirm button of the parental code dialog. It reads the trimmed password field and
 * rejects empty input with a toast. Otherwise it stores the code and the channel ID on the
 * activity, then starts archive playback for the channel's start time and protection flag.
 */
package com.media.PobedaTVBox;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.media.PobedaTVBox.service.Channel;

class ParentalCodeClickListener implements DialogInterface.OnClickListener {
    final ChannelsActivity activity;
    final View view;
    /**
     * The buffer comes from the caller and is appended to rather than reset. Any text it already
     * holds stays in front of the typed code.
     */
    final StringBuilder passwordBuilder;
    final Channel channel;

    ParentalCodeClickListener(ChannelsActivity channelsActivity, View view, StringBuilder passwordBuilder, Channel channel) {
        this.activity = channelsActivity;
        this.view = view;
        this.passwordBuilder = passwordBuilder;
        this.channel = channel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditText editText = (EditText) this.view.findViewById(R.id.password);
        this.passwordBuilder.append(editText.getText().toString().trim());
        // An entry that is empty after trimming, such as only spaces, shows a long toast and
        // leaves the stored code and pending channel unchanged.
        if (this.passwordBuilder.toString().equals("")) {
            AppUtils.showToast(this.activity, this.activity.getResources().getString(R.string.parental_code_empty), Toast.LENGTH_LONG);
            return;
        }
        // Both values are set on the activity first. playArchive then receives the pending ID and
        // code as read back from the activity.
        ChannelsActivity.setParentalCode(this.activity, this.passwordBuilder.toString());
        ChannelsActivity.setPendingChannelId(this.activity, this.channel.getChannelId());
        this.activity.playArchive(ChannelsActivity.getPendingChannelId(this.activity), this.channel.getStartTime(), this.channel.isProtected(), ChannelsActivity.getParentalCode(this.activity));
    }
}
