/*
 * Handler callback that finishes a pending channel switch on message 1: it clears the scheduled
 * flag, posts the progress updater again after one second, plays the zap position, resets the zap
 * time and count, and refreshes the list.
 */
package com.media.PobedaTVBox;

import android.os.Handler;
import android.os.Message;

class ZapMessageCallback implements Handler.Callback {

	final ChannelsActivity activity;

	ZapMessageCallback(ChannelsActivity aChannelsActivity) {
		activity = aChannelsActivity;
	}

	@Override
	public boolean handleMessage(Message message) {
		
		switch (message.what) {
		case 1:
			ChannelsActivity.setUpdateScheduled(activity, false);
			if (ChannelsActivity.getProgressUpdater(activity) != null)
				ChannelsActivity.getHandler(activity).postDelayed(ChannelsActivity.getProgressUpdater(activity), 1000);
			ChannelsActivity.playZapPosition(activity, ChannelsActivity.getZapPosition(activity));
			ChannelsActivity.setZapStartTime(activity, 0L);
			ChannelsActivity.setZapCount(activity, 0);
			ChannelsActivity.refreshList(activity);
			return true;
		default:
			// Returning false for any other code tells the Handler the message was not handled
			// here, so it goes on to the Handler's own handleMessage.
			return false;
		}
	}
}
