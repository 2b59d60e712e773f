/*
 * Runnable that gives input focus to the view held by its PostVodGroupsRunnable owner; as view
 * work, it must run on the UI thread.
 */
package com.media.PobedaTVBox;

class VodGroupsUiRunnable implements Runnable {
    final PostVodGroupsRunnable owner;

    VodGroupsUiRunnable(PostVodGroupsRunnable postVodGroupsRunnable) {
        this.owner = postVodGroupsRunnable;
    }

    @Override
    public void run() {
        this.owner.view.requestFocus();
    }
}
