/*
 * Runs after every edit of the channel number field, looks up a channel by the trimmed text, and
 * shows its name in the label or the channel_not_found string.
 */
package com.media.PobedaTVBox;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.media.PobedaTVBox.service.Channel;

class ChannelNameWatcher implements TextWatcher {

	final ChannelsActivity activity;
	final TextView label;
	final EditText input;

	ChannelNameWatcher(ChannelsActivity activity, TextView channelNameLabel,
			EditText channelNumberInput) {
		this.activity = activity;
		label = channelNameLabel;
		input = channelNumberInput;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The label is cleared first, so stale text never survives a new lookup.
		label.setText("");
		Channel channel = activity.findChannel(input.getText().toString().trim());
		if (channel != null) {
			label.setText(channel.getName());
			if (ChannelsActivity.controlFlag == 0)
				return;
		}
		label.setText(activity.getResources().getString(
				R.string.channel_not_found));
	}
}
