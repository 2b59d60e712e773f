/*
 * Runnable that requests focus for the list view of its VodPageRefresher owner; it must be posted
 * to the UI thread.
 */
package com.media.PobedaTVBox;

class VodPageRefreshAction implements Runnable {
    final VodPageRefresher owner;

    VodPageRefreshAction(VodPageRefresher vodPageRefresher) {
        this.owner = vodPageRefresher;
    }

    @Override
    public void run() {
        this.owner.listView.requestFocus();
    }
}
