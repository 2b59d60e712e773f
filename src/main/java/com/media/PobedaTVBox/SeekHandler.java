package com.media.PobedaTVBox;

import android.os.Handler;
import android.os.Message;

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
      if (ChannelsActivity.getSeekPanel(activity).getVisibility() == 0)
      {
        ChannelsActivity.getSeekBackground(activity).setVisibility(8);
        ChannelsActivity.getSeekPanel(activity).setVisibility(8);
        ChannelsActivity.getSeekIcon(activity).setVisibility(8);
        ChannelsActivity.getSeekLabel(activity).setVisibility(8);
        ChannelsActivity.getSeekProgress(activity).setVisibility(8);
      }
      ChannelsActivity.setSeeking(activity, false);
      if (ChannelsActivity.getUpdateRunnable(activity) != null) {
        ChannelsActivity.getHandler(activity).postDelayed(ChannelsActivity.getUpdateRunnable(activity), 1000L);
      }
      activity.seekTo(ChannelsActivity.getSeekSeconds(activity) * 1000 + activity.getCurrentPosition());
      
      ChannelsActivity.setSeekStartTime(activity, 0L);
      ChannelsActivity.setSeekSeconds(activity, 0);
      handled = true;
      break;
    }
    return handled;
  }
}
