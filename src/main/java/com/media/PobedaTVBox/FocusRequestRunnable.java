package com.media.PobedaTVBox;

class FocusRequestRunnable implements Runnable {
    final GroupsRefresher host;

    FocusRequestRunnable(GroupsRefresher host) {
        this.host = host;
    }

    public void run() {
        this.host.listView.requestFocus();
    }
}
