/*
 * Forwards every click on the view it is attached to to the activity's onControlClicked handler.
 */
package com.media.PobedaTVBox;

import android.view.View;

class ControlClickListener
  implements View.OnClickListener
{
  final ChannelsActivity activity;
  
  ControlClickListener(ChannelsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    activity.onControlClicked();
  }
}
