/*
 * Gives focus to the GroupsPostRunnable's view; view calls like this belong on the UI thread.
 */
package com.media.PobedaTVBox;

class GroupsUpdateRunnable implements Runnable {

	final GroupsPostRunnable owner;

	GroupsUpdateRunnable(GroupsPostRunnable aGroupsPostRunnable) {
		owner = aGroupsPostRunnable;
	}

	@Override
	public void run() {
		owner.view.requestFocus();
	}
}
