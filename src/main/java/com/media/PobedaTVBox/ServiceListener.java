/*
 * Callback pair that notifies a listener when a MediaSource connects or disconnects.
 */
package com.media.PobedaTVBox;

import com.media.PobedaTVBox.service.MediaSource;

public abstract interface ServiceListener
{
  public abstract void onConnected(MediaSource source);
  
  public abstract void onDisconnected(MediaSource source);
}
