package com.media.PobedaTVBox;

class FocusRequester implements Runnable {
    final VodRefreshRunnable owner;

    FocusRequester(VodRefreshRunnable vodRefreshRunnable) {
        this.owner = vodRefreshRunnable;
    }

    @Override
    public void run() {
        this.owner.listView.requestFocus();
    }
}
