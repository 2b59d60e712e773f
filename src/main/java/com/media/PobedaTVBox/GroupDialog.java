/*
 * A dialog whose content is a ListView of channel groups. The constructor wires the adapter, an
 * item click listener and the cancel listener, preselects the current group and schedules focus.
 * The cancel listener reads the state recorded before cancel(): groupSelected, mode and
 * selectedGroup. While groupSelected is false, a plain cancel has no effect on the activity.
 */
package com.media.PobedaTVBox;

import android.app.Dialog;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ListView;

import com.media.PobedaTVBox.adapter.GroupDialogAdapter;
import com.media.PobedaTVBox.service.ChannelGroup;

import java.util.ArrayList;

/**
 * Chooses a channel group. Closing it hands the choice to GroupDialogCancelListener:
 * eGroups = the group picked, eShowMainMenu = the menu key was pressed.
 */
class GroupDialog extends Dialog {

	final ChannelsActivity activity;
	/**
	 * Stays false until a real choice is marked; the cancel listener ignores the cancel while it
	 * is false.
	 */
	boolean groupSelected;
	private GroupKeys mode;
	private ChannelGroup selectedGroup;
	private final ListView groupList;

	GroupDialog(ChannelsActivity activity, ArrayList<ChannelGroup> groups, int selectedCode) {
		super(activity);
		this.activity = activity;
		groupSelected = false;
		mode = GroupKeys.eGroups;
		selectedGroup = null;
		groupList = new ListView(activity);
		GroupDialogAdapter adapter = new GroupDialogAdapter(activity, groups);
		groupList.setAdapter(adapter);
		groupList.setOnItemClickListener(new GroupItemClickListener(this));
		setContentView(groupList);
		setTitle(R.string.menu_tv);
		setOnCancelListener(new GroupDialogCancelListener(activity));
		// Only a non-negative position is applied; a negative result leaves the list's default
		// selection.
		int position = adapter.positionForCode(selectedCode);
		if (position >= 0) {
			groupList.setSelection(position);
		}
		// The Handler is created on the constructing thread, so the DeferredFocusRunnable, posted
		// from the worker thread, runs on that thread after construction.
		new Thread(new ListPanelHolder(this, new Handler())).start();
	}

	/**
	 * Returns the same list as getGroupList; both static accessors serve other classes in the
	 * package.
	 */
	static ListView getListView(GroupDialog dialog) {
		return dialog.groupList;
	}

	static ListView getGroupList(GroupDialog dialog) {
		return dialog.groupList;
	}

	static void setMode(GroupDialog dialog, GroupKeys mode) {
		dialog.mode = mode;
	}

	static void setSelectedGroup(GroupDialog dialog, ChannelGroup group) {
		dialog.selectedGroup = group;
	}

	public boolean isActive() {
		return groupSelected;
	}

	public GroupKeys getMode() {
		return mode;
	}

	public ChannelGroup getSelectedGroup() {
		return selectedGroup;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key closes the dialog as a request for the main menu. Mode and flag are set
		// before cancel() so the listener acts on them, and returning true keeps the key from the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			setMode(this, GroupKeys.eShowMainMenu);
			groupSelected = true;
			cancel();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
