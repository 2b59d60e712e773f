/*
 * Dialog button handler that saves a checkbox choice into the default SharedPreferences and then
 * asks the activity to refresh. The key is the static field built at class load, and the
 * activity's base context supplies the preferences.
 */
package com.media.PobedaTVBox;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

class PreferenceToggleListener
  implements DialogInterface.OnClickListener
{
  final ChannelsActivity activity;
  final CheckBox checkBox;
  /**
   * Preference key, built once at class load using this class's own cycling XOR.
   */
  private static final String prefKey = decrypt(prepareKey(""));
  
  PreferenceToggleListener(ChannelsActivity activity, CheckBox checkBox)
  {
    this.activity = activity;
    this.checkBox = checkBox;
  }
  
  // Decodes an obfuscated string with a repeating five-character XOR key.
  private static String decrypt(char[] keyCharArray)
  {
    int i1 = keyCharArray.length;
    for (int i = 0; i1 > i; i++) {
      keyCharArray[i] = ((char)(keyCharArray[i] ^ (i % 5 == 0 ? 'F' : i % 5 == 1 ? '$' : i % 5 == 2 ? '/' : i % 5 == 3 ? '{' : 'u')));
    }
    return new String(keyCharArray).intern();
  }
  
  private static char[] prepareKey(String value)
  {
    char[] chars = value.toCharArray();
    if (chars.length == 1) {
      chars[0] = ((char)(chars[0] ^ 'u'));
    }
    return chars;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // The same path runs whichever button was pressed, because which is ignored.
    boolean checked = checkBox.isChecked();
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext()).edit();
    
    // The stored flag is the inverse of the checkbox state.
    editor.putBoolean(prefKey, !checked);
    // commit writes synchronously, so the value is stored before refresh(false) runs.
    editor.commit();
    activity.refresh(false);
  }
}
