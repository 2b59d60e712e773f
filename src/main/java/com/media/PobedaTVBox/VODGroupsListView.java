/*
 * List view whose D-pad handling wraps the selection from the first row to the last and back, then
 * starts a PostVodGroupsRunnable thread that can reach the UI thread through the Handler it is
 * given.
 */
package com.media.PobedaTVBox;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ListView;

/** List of the video library's genres; wraps round at its ends. */
public class VODGroupsListView extends ListView {

	public VODGroupsListView(Context context) {
		super(context);
	}

	public VODGroupsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VODGroupsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int position = getSelectedItemPosition();
		int target = -1;
		// Example with five rows: UP on row 0 gives target 4, and DOWN on row 4 gives target 0;
		// any other key or row leaves target at -1, and the list's own handling runs.
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP && position == 0) {
			target = getCount() - 1;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && position != INVALID_POSITION && position == getCount() - 1) {
			target = 0;
		}
		if (target >= 0) {
			setItemChecked(target, true);
			setSelection(target);
			// new Handler() binds to the thread handling the key event, so the worker can post
			// back to it; returning true stops the ListView from also moving the selection.
			new Thread(new PostVodGroupsRunnable(this, new Handler())).start();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
