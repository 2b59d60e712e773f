/*
 * When run, posts a VodGroupsUiRunnable built from itself to the stored handler, so it runs later
 * from that handler's queue rather than inline.
 */
package com.media.PobedaTVBox;

import android.os.Handler;

class PostVodGroupsRunnable implements Runnable {
    final VODGroupsListView view;
    final Handler handler;

    PostVodGroupsRunnable(VODGroupsListView vODGroupsListView, Handler handler) {
        this.view = vODGroupsListView;
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.post(new VodGroupsUiRunnable(this));
    }
}
