/*
 * Moves input focus to the channels list view of the activity held by the owner.
 */
package com.media.PobedaTVBox;

class FocusChannelsListRunnable implements Runnable {
	final ActivityHolder owner;

	FocusChannelsListRunnable(ActivityHolder owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ChannelsActivity.getChannelsListView(owner.activity).requestFocus();
	}
}
