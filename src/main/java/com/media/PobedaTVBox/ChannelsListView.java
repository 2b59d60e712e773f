/*
 * A channel ListView driven by the D-pad that wraps the selection from one end to the other and
 * treats rapid up/down presses as fast scrolling on the owning ChannelsActivity. Each constructor
 * casts the context to ChannelsActivity and creates a Handler whose callback is a
 * ScrollTimeoutCallback. onKeyDown and onKeyUp post a what=1 message to that Handler
 * FAST_SCROLL_WINDOW_MS after a counted key. On key-up over a channel that differs from the
 * current one, the channel is selected and played. The package-level static methods let other
 * classes write lastKeyTime and read the activity.
 */
package com.media.PobedaTVBox;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.media.PobedaTVBox.service.Channel;

public class ChannelsListView
extends ListView
{
	/**
	 * When true, clearFocus does nothing, so focus stays on the list.
	 */
	private boolean focusLocked;
	private ChannelsActivity activity;
	/**
	 * Time of the last key that counted toward fast scrolling, in epoch milliseconds; 0 means no
	 * run is in progress.
	 */
	private long lastKeyTime;
	private Handler handler;
	/**
	 * Keys no further apart than this keep fast scrolling on, and the same delay is used for the
	 * timeout message.
	 */
	private static final int FAST_SCROLL_WINDOW_MS = 600;
	private final int slotIndex = 1;
	private static final String[] logMessages;

	static
	{
		String[] ss = new String[2];
		ss[0] = decodeChars(toCharArrayKey(""));
		ss[1] = decodeChars(toCharArrayKey(""));
		logMessages = ss;
	}

	public ChannelsListView(Context context)
	{
		super(context);
		handler = new Handler(new ScrollTimeoutCallback(this));
		// The cast requires a ChannelsActivity context; any other context throws
		// ClassCastException.
		activity = (ChannelsActivity)context;
		focusLocked = false;
		lastKeyTime = 0L;
	}

	public ChannelsListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		handler = new Handler(new ScrollTimeoutCallback(this));
		activity = (ChannelsActivity)context;
		focusLocked = false;
		lastKeyTime = 0L;
	}

	public ChannelsListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		handler = new Handler(new ScrollTimeoutCallback(this));
		activity = (ChannelsActivity)context;
		focusLocked = false;
		lastKeyTime = 0L;
	}

	/**
	 * Returns the stored value so a caller can assign it and use it in one expression.
	 */
	static long setLastKeyTime(ChannelsListView view, long time)
	{
		view.lastKeyTime = time;
		return time;
	}

	static ChannelsActivity getActivity(ChannelsListView view)
	{
		return view.activity;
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
				case 3:
					keyIdx = 19;
					break;
				default:
					keyIdx = 120;
					break;
				case 1:
					keyIdx = 69;
					break;
				case 2:
					keyIdx = 40;
					break;
				case 0:
					keyIdx = 105;
					break;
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
			arr[0] ^= 0x78;
		}
		return arr;
	}

	public void setFocusLocked(boolean value)
	{
		focusLocked = value;
	}

	@Override
	public void clearChildFocus(View newFocus)
	{
		super.clearChildFocus(newFocus);
	}

	@Override
	public void clearFocus()
	{
		if (!focusLocked) {
			super.clearFocus();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		int position = 0;
		boolean result = true;
		int flag = ChannelsActivity.flowFlag;
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_DPAD_UP:
			{
				if (activity.isMenuVisible() && !activity.isBusy() && isFocused())
				{
					int selectedItemPosition = getSelectedItemPosition();
					keyRepeat:
					{
						// -1 is ListView's INVALID_POSITION (nothing selected); in that case the
						// key goes straight to ListView.
						if (selectedItemPosition != -1)
						{
							// At the top of the list: wrap around to the last item
							if ((activity.listMode == 5675 || activity.listMode == 5677) && selectedItemPosition == 1
									|| activity.listMode != 5675 && activity.listMode != 5677 && selectedItemPosition == 0)
							{
								// The first selectable row is 1 in list modes 5675 and 5677 and 0
								// in other modes; from that row the selection jumps to the last
								// row, or stays at 0 when the list is empty.
								if (getCount() - 1 >= 0)
								{
									position = getCount() - 1;
								}
								if (position == 0 && (activity.listMode == 5675 || activity.listMode == 5677) && selectedItemPosition == 1)
								{
									position = getCount() - 1;
								}
								setItemChecked(position, true);
								setSelection(position);
								if (getAdapter() != null && getAdapter().getCount() > 0)
								{
									// ChannelsListRefresher gets a Handler bound to the calling
									// thread's looper, so work from the new thread can be posted
									// back to it.
									new Thread(new ChannelsListRefresher(this, new Handler())).start();
								}
								// Returns true without calling ListView, so the wrap replaces the
								// default move.
								return result;
							}

							if (activity.isMenuVisible() && activity.previewMode == 1)
							{
								// The first key of a run, or a key within 600 ms of the previous
								// one, turns fast scrolling on and re-arms the timeout; removing
								// pending what=1 messages first keeps only one timer alive. E.g.
								// keys at t=0 and t=400 both count, but a key at t=1000 after one
								// at t=300 ends the run.
								if (lastKeyTime == 0L || System.currentTimeMillis() - lastKeyTime <= FAST_SCROLL_WINDOW_MS)
								{
									DebugLog.log(logMessages[0]);
									activity.setFastScrolling(true);
									lastKeyTime = System.currentTimeMillis();
									handler.removeMessages(1);
									handler.sendEmptyMessageDelayed(1, FAST_SCROLL_WINDOW_MS);
									if (flag == 0) {
										break keyRepeat;
									}
								}
								// Reached when the gap exceeded the window, or after a counted key
								// when flowFlag is non-zero: fast scrolling ends, the timer is
								// cancelled and the next key starts a new run.
								DebugLog.log(logMessages[1]);
								activity.setFastScrolling(false);
								handler.removeMessages(1);
								lastKeyTime = 0L;
							}
						}
					}
					// With flowFlag non-zero the up key leaves the switch and also runs the
					// down-key handling below before reaching ListView.
					if (flag != 0) {
						break;
					}
				}
				result = super.onKeyDown(keyCode, event);
				return result;
			}
			// The down key is handled after the switch.
			case KeyEvent.KEYCODE_DPAD_DOWN:
				break;
			default:
			{
				result = super.onKeyDown(keyCode, event);
				return result;
			}
		}

		if (activity.isMenuVisible() && !activity.isBusy() && isFocused())
		{
			int selectedItemPosition = getSelectedItemPosition();
			if (selectedItemPosition != -1 && getCount() > 0)
			{
				// At the bottom of the list: wrap around to the first item
				if (selectedItemPosition == getCount() - 1)
				{
					// From the last row the selection wraps to row 1 in list modes 5675 and 5677,
					// otherwise to row 0.
					if (activity.listMode == 5675 || activity.listMode == 5677)
					{
						position = 1;
					}
					setItemChecked(position, true);
					setSelection(position);
					if (getAdapter() != null)
					{
						new Thread(new ChannelsListRefresher(this, new Handler())).start();
					}
					return result;
				}

				if (activity.isMenuVisible() && activity.previewMode == 1)
				{
					if (lastKeyTime == 0L || System.currentTimeMillis() - lastKeyTime <= FAST_SCROLL_WINDOW_MS)
					{
						DebugLog.log(logMessages[0]);
						activity.setFastScrolling(true);
						lastKeyTime = System.currentTimeMillis();
						handler.removeMessages(1);
						handler.sendEmptyMessageDelayed(1, FAST_SCROLL_WINDOW_MS);
						if (flag == 0) {
							result = super.onKeyDown(keyCode, event);
							return result;
						}
					}
					DebugLog.log(logMessages[1]);
					activity.setFastScrolling(false);
					handler.removeMessages(1);
					lastKeyTime = 0L;
				}
			}
		}

		result = super.onKeyDown(keyCode, event);
		return result;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		int flag = ChannelsActivity.flowFlag;
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_DOWN:
			{
				if (activity.isMenuVisible() && isFocused() && activity.previewMode == 1)
				{
					Channel channel = (Channel)getSelectedItem();
					if (channel != null
							&& activity.isChannelChanged(channel.getChannelId())) {
						DebugLog.log(logMessages[1]);
						// Sets lastKeyTime to roughly three times the current time, so the next
						// key's elapsed time comes out negative and counts as inside the
						// fast-scroll window.
						lastKeyTime = System.currentTimeMillis() + 2L * System.currentTimeMillis();
						activity.setFastScrolling(false);
						handler.removeMessages(1);
						// Selecting and playing happen only when isChannelChanged reports a
						// different channel, so releasing on the current channel does not restart
						// playback.
						activity.selectChannel(channel);
						activity.playChannel(channel);

						// When flowFlag is 0, key-up ends here; otherwise it goes on into the
						// fast-scroll checks.
						if (flag == 0) {
							break;
						}
					}

					// Outside that case, key-up applies the same 600 ms rule as key-down.
					if (lastKeyTime == 0L || System.currentTimeMillis() - lastKeyTime <= FAST_SCROLL_WINDOW_MS) {
						DebugLog.log(logMessages[0]);
						activity.setFastScrolling(true);
						lastKeyTime = System.currentTimeMillis();
						handler.removeMessages(1);
						handler.sendEmptyMessageDelayed(1, FAST_SCROLL_WINDOW_MS);
						if (flag == 0) {
							break;
						}
					}

					DebugLog.log(logMessages[1]);
					activity.setFastScrolling(false);
					handler.removeMessages(1);
					lastKeyTime = 0L;
				}
				break;
			}
			default:
				break;
		}

		return super.onKeyUp(keyCode, event);
	}
}
