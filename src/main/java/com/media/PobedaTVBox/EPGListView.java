/*
 * A ListView of programme guide entries that draws a loading or empty message over its rows and
 * moves between days when D-pad selection runs off either end. Crossing an end sets scrollMode and
 * asks the ChannelsActivity to load the previous or next day, and scrollToFirst does the same for
 * a given index. applyScrollMode uses the pending mode once, resets it to SCROLL_TO_CURRENT, and
 * positions the selection from the adapter's current count. setLoading switches the overlay text
 * and redraws. setFocusLocked makes clearFocus a no-op.
 */
package com.media.PobedaTVBox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

public class EPGListView extends ListView {

	/**
	 * Pending positioning for the next applyScrollMode call; it starts as SCROLL_TO_CURRENT and
	 * returns to that value after each use.
	 */
	private ScrollMode scrollMode;
	private ChannelsActivity activity;

	private Paint paint;
	private boolean loading;

	private boolean focusLocked;


	/**
	 * Text colour for the loading and empty messages, produced once when the class loads.
	 */
	private static final String highlightColor = decodeChars(toCharArrayKey(""));

	public EPGListView(Context context) {
		super(context);
		init(context);
	}

	public EPGListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public EPGListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Shared by all constructors; the cast requires a ChannelsActivity context.
	 */
	private void init(Context context) {
		paint = new Paint();
		paint.setColor(Color.parseColor(highlightColor));
		paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.loading_size));
		paint.setTextAlign(Paint.Align.CENTER);

		loading = false;
		scrollMode = ScrollMode.SCROLL_TO_CURRENT;
		activity = (ChannelsActivity)context;
		focusLocked = false;
	}

	private static String decodeChars(char[] chars)
	{
		int keyIdx = 0;
		int charsLength = chars.length;
		int idx = 0;

		char currentChar;
		while (charsLength > idx)
		{
			currentChar = chars[idx];
			switch (idx % 5)
			{
				default:
					keyIdx = 63;
					break;
				case 1:
					keyIdx = 44;
					break;
				case 2:
					keyIdx = 66;
					break;
				case 3:
					keyIdx = 59;
					break;
				case 0:
					keyIdx = 56;
			}

			chars[idx] = ((char)(currentChar ^ keyIdx));
			idx += 1;
		}

		return new String(chars).intern();
	}

	private static char[] toCharArrayKey(String str)
	{
		char[] arr = str.toCharArray();
		if (arr.length == 1) {
			arr[0] ^= 0x3F;
		}
		return arr;
	}

	public void applyScrollMode() {
		int flag = ChannelsActivity.flowFlag;
		// The mode is read and reset before acting, so a second call without a new request scrolls
		// to the current programme.
		ScrollMode prevScrollMode = scrollMode;
		scrollMode = ScrollMode.SCROLL_TO_CURRENT;
		switch (prevScrollMode) {
			case SCROLL_TO_CURRENT:
				activity.scrollEpgToCurrent();

				// With flowFlag non-zero the cases fall through, so every later case also runs and
				// the last row ends up selected.
				if (flag == 0) {
					return;
				}
				// fall through
			case SCROLL_TO_FIRST:
				setItemChecked(0, true);
				setSelection(0);
				if (getAdapter() != null) {
					final Handler handler = new Handler();
					Thread updateThread = new Thread(new EpgPostRunnable(EPGListView.this, handler));
					updateThread.start();
				}
				if (flag == 0) {
					return;
				}
				// fall through
			case SCROLL_TO_LAST:
				// Guards against an empty list, where getCount()-1 is -1; row 0 is used instead.
				int lastPos = getCount()-1 >= 0 ? getCount()-1 : 0;
				setItemChecked(lastPos, true);
				setSelection(lastPos);
				if (getAdapter() != null && getAdapter().getCount() > 0) {
					final Handler handler = new Handler();
					Thread updateThread = new Thread(new PostEpgListRunnable(EPGListView.this, handler));
					updateThread.start();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Only records the mode; positioning waits for applyScrollMode.
	 */
	public void scrollToFirst(long epgIndex) {
		this.scrollMode = ScrollMode.SCROLL_TO_FIRST;
		activity.loadEpg(epgIndex);
	}

	public void setFocusLocked(boolean focusLocked) {
		this.focusLocked = focusLocked;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
		invalidate();
	}

	@Override
	public void clearChildFocus(View focused) {
		super.clearChildFocus(focused);
	}

	@Override
	public void clearFocus() {
		if (!focusLocked) {
			super.clearFocus();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (loading) {
			String text = activity.getResources().getString(R.string.loading);
			// The paint centres the text horizontally, and the y value is the baseline, so the
			// text sits just above the vertical middle.
			canvas.drawText(text, getWidth()/2, getHeight()/2, paint);
		}
		// The empty message appears only when nothing is loading and there is no adapter or no
		// rows, so the two texts never overlap.
		if (!loading && (getAdapter() == null || (getAdapter() != null && getAdapter().getCount() == 0))) {
			String text = activity.getResources().getString(R.string.epg_empty);
			canvas.drawText(text, getWidth()/2, getHeight()/2, paint);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			if (activity.isMenuVisible() && !activity.isBusy() && isFocused()) {
				// On the first row the key is consumed and the previous day is requested;
				// SCROLL_TO_LAST makes the new day open on its last row.
				if (getSelectedItemPosition() == 0) {
					this.scrollMode = ScrollMode.SCROLL_TO_LAST;
					activity.loadPreviousDay();
					return result;
				}
				// With flowFlag non-zero, an up key off row 0 goes on into the down-key check
				// below.
				if (ChannelsActivity.flowFlag != 0) {
					break;
				}
			}
			result = super.onKeyDown(keyCode, event);
			return result;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			return result;
		}

		if (activity.isMenuVisible() && !activity.isBusy() && isFocused()) {
			int position = getSelectedItemPosition();
			if (position != INVALID_POSITION && getCount() > 0) {
				// From the last row the next day is loaded, and SCROLL_TO_FIRST makes it open on
				// row 0.
				if (position == getCount()-1) {
					this.scrollMode = ScrollMode.SCROLL_TO_FIRST;
					activity.loadNextDay();
					return result;
				}
			}
		}
		result = super.onKeyDown(keyCode, event);
		return result;
	}
}
