/*
 * Parses the dialog's text as whole minutes and passes the value to the activity's seekToMinutes.
 */
package com.media.PobedaTVBox;

import android.content.DialogInterface;
import android.widget.EditText;

class SeekInputListener
  implements DialogInterface.OnClickListener
{
  final ChannelsActivity activity;
  final EditText input;
  
  SeekInputListener(ChannelsActivity activity, EditText input)
  {
    this.activity = activity;
    this.input = input;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    String text = input.getText().toString().trim();
    
    // Invalid input is passed on as -1.
    long minutes = -1L;
    try
    {
      // Example: " 15 " trims to 15, while "1.5" or "abc" throws and leaves the value at -1.
      minutes = Long.valueOf(text).longValue();
    }
    catch (NumberFormatException e) {}
    ChannelsActivity.seekToMinutes(activity, minutes);
  }
}
