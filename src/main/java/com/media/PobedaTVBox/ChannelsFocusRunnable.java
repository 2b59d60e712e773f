/*
 * When run, moves input focus to the groups list of the activity reached through the owning
 * callback's source.
 */
package com.media.PobedaTVBox;

class ChannelsFocusRunnable implements Runnable {

	final ChannelsFocusCallback owner;

	ChannelsFocusRunnable(ChannelsFocusCallback callback) {
		owner = callback;
	}

	@Override
	public void run() {
		ChannelsActivity.getGroupsListView(owner.source.activity).requestFocus();
	}
}
