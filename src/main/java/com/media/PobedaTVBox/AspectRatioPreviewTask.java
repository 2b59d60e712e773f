/*
 * A one-shot timer task: when it fires it dismisses the dialog in the holder, if there is one,
 * cancels its own timer, and hands the chosen aspect ratio to ApplyAspectRatioRunnable on the UI
 * thread.
 */
package com.media.PobedaTVBox;

import com.media.PobedaTVBox.service.DialogHolder;

import java.util.Timer;
import java.util.TimerTask;

class AspectRatioPreviewTask
  extends TimerTask
{
  final ChannelAspectDialog owner;
  final DialogHolder holder;
  final Timer timer;
  final int aspectRatio;
  
  AspectRatioPreviewTask(ChannelAspectDialog owner, DialogHolder holder, Timer timer, int aspectRatio)
  {
    this.owner = owner;
    this.holder = holder;
    this.timer = timer;
    this.aspectRatio = aspectRatio;
  }
  
  @Override
  public void run()
  {
    if (holder.getDialog() != null) {
      holder.getDialog().dismiss();
    }
    timer.cancel();
    owner.activity.runOnUiThread(new ApplyAspectRatioRunnable(this));
  }
}
