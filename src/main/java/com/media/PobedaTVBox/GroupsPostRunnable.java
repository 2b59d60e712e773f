/*
 * Running it posts a groups update task onto the held Handler's thread, giving that task this
 * runnable.
 */
package com.media.PobedaTVBox;

import android.os.Handler;

class GroupsPostRunnable implements Runnable {
	final GroupsListView view;
	final Handler handler;

	GroupsPostRunnable(GroupsListView view, Handler handler) {
		this.view = view;
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.post(new GroupsUpdateRunnable(this));
	}
}
