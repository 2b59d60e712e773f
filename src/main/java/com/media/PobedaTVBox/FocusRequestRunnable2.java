package com.media.PobedaTVBox;

class FocusRequestRunnable2 implements Runnable {

	final PostChannelsRunnable owner;

	FocusRequestRunnable2(PostChannelsRunnable postChannelsRunnable) {
		owner = postChannelsRunnable;
	}

	@Override
	public void run() {
		ChannelsActivity.getChannelsListView(owner.activity).requestFocus();
	}
}
