package com.media.PobedaTVBox;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.media.PobedaTVBox.service.Channel;

class ParentalCodeClickListener implements DialogInterface.OnClickListener {
    final ChannelsActivity activity;
    final View view;
    final StringBuilder passwordBuilder;
    final Channel channel;

    ParentalCodeClickListener(ChannelsActivity channelsActivity, View view, StringBuilder stringBuilder, Channel channel) {
        this.activity = channelsActivity;
        this.view = view;
        this.passwordBuilder = stringBuilder;
        this.channel = channel;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        EditText editText = (EditText) this.view.findViewById(R.id.password);
        this.passwordBuilder.append(editText.getText().toString().trim());
        if (this.passwordBuilder.toString().equals("")) {
            AppSettings2.showToast(this.activity, this.activity.getResources().getString(R.string.parental_code_empty), 1);
            return;
        }
        ChannelsActivity.setParentalCode(this.activity, this.passwordBuilder.toString());
        ChannelsActivity.setPendingChannelId(this.activity, this.channel.getChannelId());
        this.activity.playChannel(ChannelsActivity.getSelectedGroup(this.activity), this.channel.getStartTime(), this.channel.isVisible(), ChannelsActivity.getStreamOptions(this.activity));
    }
}
