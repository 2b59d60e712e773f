/*
 * Gives focus to the channel list of the owner's activity; view calls like this belong on the UI
 * thread.
 */
package com.media.PobedaTVBox;

class ChannelsListFocusRunnable implements Runnable {

	final PostChannelsRunnable owner;

	ChannelsListFocusRunnable(PostChannelsRunnable postChannelsRunnable) {
		owner = postChannelsRunnable;
	}

	@Override
	public void run() {
		ChannelsActivity.getChannelsListView(owner.activity).requestFocus();
	}
}
