/*
 * Focuses the refresher's list view first, then asks that list's activity to run its own
 * channel-focus step.
 */
package com.media.PobedaTVBox;

class FocusChannelsRunnable implements Runnable {
	final ChannelsListRefresher owner;

	FocusChannelsRunnable(ChannelsListRefresher owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.listView.requestFocus();
		ChannelsListView.getActivity(owner.listView).focusChannels();
	}
}
