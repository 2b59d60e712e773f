package com.media.PobedaTVBox;

class FocusChannelViewRunnable implements Runnable {
    final HandlerPostRunnable owner;

    FocusChannelViewRunnable(HandlerPostRunnable channelsChannelsVersionRunnable) {
        this.owner = channelsChannelsVersionRunnable;
    }

    @Override
    public void run() {
        ChannelsActivity.getChannelListView(this.owner.activity).requestFocus();
    }
}
