/*
 * Handler callback that completes an accumulated seek when message 2 arrives. It hides the seek
 * overlay, clears the seeking flag, restarts progress updates and seeks by the stored number of
 * seconds. Other message codes return false, so the Handler's own handling runs for them.
 */
package com.media.PobedaTVBox;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SeekHandler
  implements Handler.Callback
{
  final ChannelsActivity activity;
  
  SeekHandler(ChannelsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean handleMessage(Message msg)
  {
    boolean handled = false;
    switch (msg.what)
    {
    case 2: 
      if (ChannelsActivity.getSeekPanel(activity).getVisibility() == View.VISIBLE)
      {
        ChannelsActivity.getSeekBackground(activity).setVisibility(View.GONE);
        ChannelsActivity.getSeekPanel(activity).setVisibility(View.GONE);
        ChannelsActivity.getSeekIcon(activity).setVisibility(View.GONE);
        ChannelsActivity.getSeekLabel(activity).setVisibility(View.GONE);
        ChannelsActivity.getSeekProgress(activity).setVisibility(View.GONE);
      }
      ChannelsActivity.setSeeking(activity, false);
      if (ChannelsActivity.getProgressUpdater(activity) != null) {
        // Progress updates resume one second later, and only when an updater exists.
        ChannelsActivity.getHandler(activity).postDelayed(ChannelsActivity.getProgressUpdater(activity), 1000L);
      }
      // The target is relative to the current position: 10 stored seconds at 60000 ms seeks to
      // 70000 ms.
      activity.seekTo(ChannelsActivity.getSeekSeconds(activity) * 1000 + activity.getCurrentPosition());
      
      // Both counters are reset after seeking so the next seek gesture starts from zero.
      ChannelsActivity.setSeekStartTime(activity, 0L);
      ChannelsActivity.setSeekSeconds(activity, 0);
      handled = true;
      break;
    }
    return handled;
  }
}
