package com.media.PobedaTVBox;

class DelayedRefreshRunnable implements Runnable {
    final ChannelInfoFetchThread owner;

    DelayedRefreshRunnable(ChannelInfoFetchThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.autoLoginIfSaved();
    }
}
