package com.media.PobedaTVBox;

import com.media.PobedaTVBox.service.DialogClickState;

import java.util.Timer;
import java.util.TimerTask;

class DialogDismissTask
  extends TimerTask
{
  final ChannelAspectDialog owner;
  final DialogClickState holder;
  final Timer timer;
  
  DialogDismissTask(ChannelAspectDialog owner, DialogClickState holder, Timer timer)
  {
    this.owner = owner;
    this.holder = holder;
    this.timer = timer;
  }
  
  @Override
  public void run()
  {
    if (holder.getDialog() != null) {
      holder.getDialog().dismiss();
    }
    timer.cancel();
  }
}
