/*
 * Handles only messages with what 1; any other message is left to the Handler.
 */
package com.media.PobedaTVBox;

import android.os.Handler;
import android.os.Message;

import com.media.PobedaTVBox.service.Channel;

/** Ends the fast scrolling of the channel list when no key came for a while and plays the channel reached. */
class ScrollTimeoutCallback implements Handler.Callback {

	final ChannelsListView listView;

	ScrollTimeoutCallback(ChannelsListView aChannelsListView) {
		listView = aChannelsListView;
	}

	@Override
	public boolean handleMessage(Message message) {
		switch (message.what) {
		case 1:
			ChannelsActivity activity = ChannelsListView.getActivity(listView);
			// The last key time is reset to 0 and fast scrolling is switched off before any
			// channel is played.
			ChannelsListView.setLastKeyTime(listView, 0L);
			activity.setFastScrolling(false);
			Channel channel = (Channel) listView.getSelectedItem();
			// Nothing is played when no channel is selected or when isChannelChanged reports no
			// change for the selected channel's id.
			if (channel != null && activity.isChannelChanged(channel.getChannelId())) {
				activity.selectChannel(channel);
				activity.playChannel(channel);
			}
			// Returns true for what 1 whether or not a channel was played.
			return true;
		default:
			return false;
		}
	}
}
