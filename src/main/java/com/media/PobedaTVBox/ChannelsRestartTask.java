/*
 * Timer task that closes the dialog held in the DialogHolder and stops its timer. When the
 * RestartDialog's current font size differs from the target name, it then restarts
 * ChannelsActivity with a true boolean extra under EXTRA_KEY and FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.media.PobedaTVBox;

import android.content.Intent;

import com.media.PobedaTVBox.service.DialogHolder;

import java.util.Timer;
import java.util.TimerTask;

class ChannelsRestartTask extends TimerTask {

	static final String EXTRA_KEY;
	static
	{
		final char[] chars = toCharArray("");
		EXTRA_KEY = decodeChars(chars);
	}

	final Timer timer;
	final RestartDialog owner;
	final DialogHolder state;
	final String targetName;

	ChannelsRestartTask(RestartDialog aRestartDialog, DialogHolder aDialogHolder,
			Timer aTimer, String aTargetName) {
		owner = aRestartDialog;
		state = aDialogHolder;
		timer = aTimer;
		targetName = aTargetName;
	}
	
	@Override
	public void run() {
		// A holder with no dialog is tolerated, and the timer is still cancelled.
		if (state.getDialog() != null)
			state.getDialog().dismiss();
		timer.cancel();
		// An unchanged value skips the restart, so the task only closes the dialog.
		if (!owner.currentFontSize.equals(targetName)) {
			final Intent intent = new Intent(owner.activity.getApplicationContext(),
					ChannelsActivity.class);
			intent.putExtra(EXTRA_KEY, true);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			owner.activity.startActivityForResult(intent, 33);
		}
	}

	/**
	 * Each char is XORed with a key chosen by index mod 5, for example index 3 uses 82, and the
	 * result is interned.
	 */
	private static String decodeChars(char chars[]) {
		for (int i = 0, count = chars.length; i < count; i++)
			chars[i] ^= i % 5 == 0 ? '_' : i % 5 == 1 ? 51 : i % 5 == 2 ? 47
					: i % 5 == 3 ? 82 : 20;
		return new String(chars).intern();
	}

	/**
	 * A one-char input is XORed with 20 before decodeChars runs.
	 */
	private static char[] toCharArray(String str) {
		final char[] chars = str.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 20;
		return chars;
	}
}
