package com.media.PobedaTVBox;

import android.os.Handler;

/**
 * When run, posts a GroupsListFocusRunnable built around this object to the stored Handler, giving
 * it the groups list view.
 */
class GroupsRefresher implements Runnable {

	final GroupsListView listView;
	final Handler handler;

	GroupsRefresher(GroupsListView aGroupsListView, Handler aHandler) {
		listView = aGroupsListView;
		handler = aHandler;
	}

	@Override
	public void run() {
		handler.post(new GroupsListFocusRunnable(this));
	}

}
