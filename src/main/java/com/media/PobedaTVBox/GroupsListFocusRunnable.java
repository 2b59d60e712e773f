/*
 * Gives focus to the GroupsRefresher's list view; view calls like this belong on the UI thread.
 */
package com.media.PobedaTVBox;

class GroupsListFocusRunnable implements Runnable {
    final GroupsRefresher host;

    GroupsListFocusRunnable(GroupsRefresher host) {
        this.host = host;
    }

    public void run() {
        this.host.listView.requestFocus();
    }
}
