/*
 * Timer task that dismisses the holder's dialog, if one is set, and then cancels its own timer.
 */
package com.media.PobedaTVBox;

import com.media.PobedaTVBox.service.DialogHolder;

import java.util.Timer;
import java.util.TimerTask;

class DialogDismissTask
  extends TimerTask
{
  final ChannelAspectDialog owner;
  final DialogHolder holder;
  final Timer timer;
  
  DialogDismissTask(ChannelAspectDialog owner, DialogHolder holder, Timer timer)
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
    // Cancelling the timer stops any repeat schedule, so the dismissal happens at most once per
    // timer.
    timer.cancel();
  }
}
