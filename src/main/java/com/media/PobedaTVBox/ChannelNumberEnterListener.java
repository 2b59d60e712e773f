/*
 * Turns a completed, uncancelled Enter key release on the dialog's field into
 * onChannelNumberEntered with the number the dialog reads; every other key returns false and is
 * left unhandled.
 */
package com.media.PobedaTVBox;

import android.view.KeyEvent;
import android.view.View;

class ChannelNumberEnterListener implements View.OnKeyListener {

	final ChannelNumberDialog owner;

	ChannelNumberEnterListener(ChannelNumberDialog aChannelNumberDialog) {
		owner = aChannelNumberDialog;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_UP
				&& !event.isCanceled()) {
			long channelNumber = owner.getChannelNumber();
			owner.onChannelNumberEntered(channelNumber);
			result = true;
		}
		return result;
	}
}
