/*
 * Moves focus to the list view of the PlayVideoFileDialog held by its ServiceRefresher, so it must
 * run on the UI thread.
 */
package com.media.PobedaTVBox;

class ServiceRefreshAction implements Runnable {
    final ServiceRefresher owner;

    ServiceRefreshAction(ServiceRefresher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PlayVideoFileDialog.getListView(owner.dialog).requestFocus();
    }
}
