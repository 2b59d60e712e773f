package com.media.PobedaTVBox;

import com.media.PobedaTVBox.service.DialogHolder;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer task that closes the dialog held in the DialogHolder, if there is one, and then cancels
 * its timer.
 */
class TimerDismissTask extends TimerTask {

	final Timer timer;
	final ChannelAspectDialog owner;
	final DialogHolder clickState;

	TimerDismissTask(ChannelAspectDialog owner, DialogHolder aDialogHolder,
			Timer aTimer) {
		this.owner = owner;
		clickState = aDialogHolder;
		timer = aTimer;
	}

	@Override
	public void run() {
		if (clickState.getDialog() != null)
			clickState.getDialog().dismiss();
		// Cancelling the timer means no later run of this or any other task on that timer takes
		// place.
		timer.cancel();
	}
}
