/*
 * When run, moves focus to the list view of the dialog held by the given panel holder.
 */
package com.media.PobedaTVBox;

class DeferredFocusRunnable implements Runnable {
    final ListPanelHolder holder;

    DeferredFocusRunnable(ListPanelHolder holder) {
        this.holder = holder;
    }

    public void run() {
        GroupDialog.getListView(holder.dialog).requestFocus();
    }
}
