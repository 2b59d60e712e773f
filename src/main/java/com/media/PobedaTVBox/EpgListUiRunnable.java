/*
 * Gives focus to the view of the given PostEpgListRunnable; view calls like this belong on the UI
 * thread.
 */
package com.media.PobedaTVBox;

class EpgListUiRunnable implements Runnable {
    final PostEpgListRunnable owner;

    EpgListUiRunnable(PostEpgListRunnable postEpgListRunnable) {
        owner = postEpgListRunnable;
    }

    @Override
    public void run() {
        owner.view.requestFocus();
    }
}
