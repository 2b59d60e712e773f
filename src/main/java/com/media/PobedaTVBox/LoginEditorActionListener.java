/*
 * Editor-action listener for the login screen that consumes only an Enter key event.
 */
package com.media.PobedaTVBox;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorActionListener
  implements TextView.OnEditorActionListener
{
  final LoginActivity activity;
  
  LoginEditorActionListener(LoginActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
  {
    // A null event or any other action id returns false, leaving the default editor behaviour;
    // Enter with IME_NULL is reported as consumed, and nothing else runs here.
    return (event != null) && (actionId == EditorInfo.IME_NULL) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
  }
}
