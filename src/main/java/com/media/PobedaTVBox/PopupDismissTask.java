package com.media.PobedaTVBox;

import com.media.PobedaTVBox.service.DialogClickState;

import java.util.Timer;
import java.util.TimerTask;

class PopupDismissTask
  extends TimerTask
{
  final ChannelAspectDialog owner;
  final DialogClickState clickState;
  final Timer timer;
  
  PopupDismissTask(ChannelAspectDialog owner, DialogClickState clickState, Timer timer)
  {
    this.owner = owner;
    this.clickState = clickState;
    this.timer = timer;
  }
  
  @Override
  public void run()
  {
    if (clickState.getDialog() != null) {
      clickState.getDialog().dismiss();
    }
    timer.cancel();
  }
}
