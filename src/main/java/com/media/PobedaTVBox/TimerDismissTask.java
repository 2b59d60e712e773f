package com.media.PobedaTVBox;

import com.media.PobedaTVBox.service.DialogClickState;

import java.util.Timer;
import java.util.TimerTask;

class TimerDismissTask extends TimerTask {

	final Timer timer;
	final ChannelAspectDialog owner;
	final DialogClickState service;

	TimerDismissTask(ChannelAspectDialog owner, DialogClickState aDialogClickState,
			Timer aTimer) {
		this.owner = owner;
		service = aDialogClickState;
		timer = aTimer;
	}

	@Override
	public void run() {
		if (service.getDialog() != null)
			service.getDialog().dismiss();
		timer.cancel();
	}
}
