/*
 * A ListView in ChannelsActivity that catches up and down keys at the list ends and wraps the
 * selection. It then starts a worker thread that receives this view and a handler for the UI
 * thread.
 */
package com.media.PobedaTVBox;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ListView;

/** The list of channel groups on the main screen; up/down wrap at its ends. */
public class GroupsListView extends ListView {

	final ChannelsActivity activity;

	public GroupsListView(Context context) {
		super(context);
		// The context must be the ChannelsActivity, or the cast throws ClassCastException.
		activity = (ChannelsActivity) context;
	}

	public GroupsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (ChannelsActivity) context;
	}

	public GroupsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		activity = (ChannelsActivity) context;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Wrapping applies only while the menu is shown, the list has focus and it is non-empty;
		// otherwise the default ListView handling moves the selection.
		if ((keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
				&& activity.isMenuVisible() && isFocused() && getCount() > 0) {
			int selected = getSelectedItemPosition();
			// With 5 items, up at position 0 selects 4 and down at 4 selects 0; returning true
			// stops the default handling from also moving the selection.
			if (keyCode == KeyEvent.KEYCODE_DPAD_UP && selected == 0) {
				setSelection(getCount() - 1);
				new Thread(new GroupsRefresher(this, new Handler())).start();
				return true;
			}
			if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && selected == getCount() - 1) {
				setSelection(0);
				new Thread(new GroupsPostRunnable(this, new Handler())).start();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
