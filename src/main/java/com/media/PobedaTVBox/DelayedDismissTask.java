/*
 * Runnable, started on its own thread, that waits 100 ms and then dismisses the popup's window
 * directly.
 */
package com.media.PobedaTVBox;

class DelayedDismissTask
  implements Runnable
{
  final BasePopup popup;
  
  DelayedDismissTask(BasePopup popup)
  {
    this.popup = popup;
  }
  
  @Override
  public void run()
  {
    try
    {
      Thread.sleep(100L);
      popup.popupWindow.dismiss();
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
  }
}
