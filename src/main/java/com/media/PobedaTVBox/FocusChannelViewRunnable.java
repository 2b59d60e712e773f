/*
 * When run, moves focus to the channels list of the activity held by its HandlerPostRunnable
 * owner.
 */
package com.media.PobedaTVBox;

class FocusChannelViewRunnable implements Runnable {
    final HandlerPostRunnable owner;

    FocusChannelViewRunnable(HandlerPostRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ChannelsActivity.getChannelsListView(this.owner.activity).requestFocus();
    }
}
