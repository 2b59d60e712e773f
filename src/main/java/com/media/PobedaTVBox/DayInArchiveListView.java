/*
 * A ListView for archive days that wraps D-pad selection between the first and last rows; in every
 * other case it behaves like a plain ListView. When a wrap happens it checks and selects the
 * target row, starts a DayListUpdater on a new thread with a Handler created on the calling
 * thread, and consumes the key. The drawing and focus overrides only delegate to ListView.
 */
package com.media.PobedaTVBox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

public class DayInArchiveListView extends ListView {

	private Context context;
	private Paint paint;

	public DayInArchiveListView(Context context) {
		super(context);

		setContext(context);
	}

	public DayInArchiveListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setContext(context);
	}

	public DayInArchiveListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setContext(context);
	}

	private void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void clearChildFocus(View focused) {
		super.clearChildFocus(focused);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			if (getSelectedItemPosition() == 0) {
				// Guards against an empty list, where getCount()-1 would be -1; the target row is
				// then 0.
				int lastPos = getCount()-1 >= 0 ? getCount()-1 : 0;
				setItemChecked(lastPos, true);
				setSelection(lastPos);
				if (getAdapter() != null && getAdapter().getCount() > 0) {
					final Handler handler = new Handler();
					Thread updateThread = new Thread(new DayListUpdater(DayInArchiveListView.this, handler));
					updateThread.start();
				}
				return true;
			}
			// With flowFlag non-zero, an up key that is not on row 0 falls through to the down-key
			// check, so on the last row it also wraps to row 0.
			if (ChannelsActivity.flowFlag == 0) {
				break;
			}
			// fall through
		case KeyEvent.KEYCODE_DPAD_DOWN:
			int position = getSelectedItemPosition();
			// With no selection or an empty list the wrap is skipped and ListView handles the key.
			if (position != INVALID_POSITION && getCount() > 0) {
				if (position == getCount()-1) {
					setItemChecked(0, true);
					setSelection(0);
					if (getAdapter() != null) {
						final Handler handler = new Handler();
						Thread updateThread = new Thread(new DayListUpdater(DayInArchiveListView.this, handler));
						updateThread.start();
					}
					return true;
				}
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
