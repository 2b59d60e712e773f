/*
 * TimerTask that dismisses whatever dialog the holder currently stores, if any, and then cancels
 * its own timer.
 */
package com.media.PobedaTVBox;

import com.media.PobedaTVBox.service.DialogHolder;

import java.util.Timer;
import java.util.TimerTask;

class PopupDismissTask
  extends TimerTask
{
  final ChannelAspectDialog owner;
  final DialogHolder clickState;
  final Timer timer;
  
  PopupDismissTask(ChannelAspectDialog owner, DialogHolder clickState, Timer timer)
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
    // Cancelling from inside run stops this timer from running any further scheduled executions.
    timer.cancel();
  }
}
