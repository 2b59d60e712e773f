package com.media.PobedaTVBox;

/**
 * When run, moves input focus to the EPG list of the activity held by the owning
 * ChannelsListCallback.
 */
class ListFocusRunnable implements Runnable {

	final ChannelsListCallback owner;

	ListFocusRunnable(ChannelsListCallback aChannelsList) {
		owner = aChannelsList;
	}

	@Override
	public void run() {
		ChannelsActivity.getEpgListView(owner.activity).requestFocus();
	}

}
