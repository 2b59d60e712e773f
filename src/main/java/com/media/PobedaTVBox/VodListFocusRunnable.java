/*
 * Runnable that gives input focus to the list view held by its VodRefreshRunnable owner; it must
 * run on the UI thread.
 */
package com.media.PobedaTVBox;

class VodListFocusRunnable implements Runnable {
    final VodRefreshRunnable owner;

    VodListFocusRunnable(VodRefreshRunnable vodRefreshRunnable) {
        this.owner = vodRefreshRunnable;
    }

    @Override
    public void run() {
        this.owner.listView.requestFocus();
    }
}
