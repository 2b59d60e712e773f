/*
 * List view that wraps D-pad selection at both ends, like the genre list, and starts its follow-up
 * refresh thread only when an adapter is set.
 */
package com.media.PobedaTVBox;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ListView;

/** List of the video library's pages; wraps round at its ends. */
public class VODPageListView extends ListView {

	public VODPageListView(Context context) {
		super(context);
	}

	public VODPageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VODPageListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int position = getSelectedItemPosition();
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP && position == 0) {
			// With an empty list the index is clamped to 0 instead of -1, and the refresh thread
			// is then skipped because the adapter has no items.
			int lastPos = getCount() - 1 >= 0 ? getCount() - 1 : 0;
			setItemChecked(lastPos, true);
			setSelection(lastPos);
			if (getAdapter() != null && getAdapter().getCount() > 0) {
				new Thread(new VodRefreshRunnable(this, new Handler())).start();
			}
			return true;
		}
		// getCount() > 0 keeps this branch off for an empty list, where the last index would be
		// -1.
		if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && position != INVALID_POSITION && getCount() > 0 && position == getCount() - 1) {
			setItemChecked(0, true);
			setSelection(0);
			if (getAdapter() != null) {
				new Thread(new VodPageRefresher(this, new Handler())).start();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
