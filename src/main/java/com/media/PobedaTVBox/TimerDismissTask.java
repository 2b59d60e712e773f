package com.media.PobedaTVBox;

import com.media.PobedaTVBox.service.DialogClickState;

import java.util.Timer;
import java.util.TimerTask;

class TimerDismissTask extends TimerTask {

	final Timer timer;
	final ChannelAspectDialog owner;
	final DialogClickState clickState;

	TimerDismissTask(ChannelAspectDialog owner, DialogClickState aDialogClickState,
			Timer aTimer) {
		this.owner = owner;
		clickState = aDialogClickState;
		timer = aTimer;
	}

	@Override
	public void run() {
		if (clickState.getDialog() != null)
			clickState.getDialog().dismiss();
		timer.cancel();
	}
}
