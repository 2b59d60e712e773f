/*
 * When run, requests focus for the channel list view of the activity reached through the parent
 * runnable.
 */
package com.media.PobedaTVBox;

class ChannelFocusRunnable implements Runnable {
    final FocusPostRunnable parent;

    ChannelFocusRunnable(FocusPostRunnable parent) {
        this.parent = parent;
    }

    public void run() {
        ChannelsActivity.getChannelsListView(this.parent.activity).requestFocus();
    }
}
