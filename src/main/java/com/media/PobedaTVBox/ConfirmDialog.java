/*
 * Builds a confirmation AlertDialog with a fixed inflated layout, a question icon, a caller-given
 * title and OK/Cancel buttons that both report to this object's onClick. Subclasses implement
 * onConfirm, which runs only on the positive button. Both buttons end by dismissing the dialog.
 */
package com.media.PobedaTVBox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

public abstract class ConfirmDialog
  extends AlertDialog.Builder
  implements DialogInterface.OnClickListener
{
  /**
   * Service name passed to getSystemService, whose result is cast to LayoutInflater.
   */
  private static final String inflaterService = decrypt(prepareKey(""));
  private Context context;
  
  public abstract void onConfirm();
  
  public ConfirmDialog(Context context, int titleId)
  {
    super(context);
    this.context = context;
    LayoutInflater inflater = (LayoutInflater)context.getSystemService(inflaterService);
    View view = inflater.inflate(R.layout.exit, null);
    setTitle(titleId);
    setIcon(R.drawable.question);
    setView(view);
    setPositiveButton(android.R.string.ok, this);
    setNegativeButton(R.string.cancel, this);
  }
  
  // Decodes an obfuscated string with a repeating five-character XOR key.
  private static String decrypt(char[] keyCharArray)
  {
    int i1 = keyCharArray.length;
    // Same in-place five-character cycling XOR used in the other classes, with a key of its own.
    for (int i = 0; i1 > i; i++) {
      keyCharArray[i] = ((char)(keyCharArray[i] ^ (i % 5 == 0 ? '\004' : i % 5 == 1 ? 'B' : i % 5 == 2 ? 'o' : i % 5 == 3 ? '|' : '\b')));
    }
    return new String(keyCharArray).intern();
  }
  
  private static char[] prepareKey(String value)
  {
    char[] chars = value.toCharArray();
    if (chars.length == 1) {
      chars[0] = ((char)(chars[0] ^ 0x8));
    }
    return chars;
  }
  
  public void dismissDialog(DialogInterface dialog)
  {
    dialog.dismiss();
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    if (which == DialogInterface.BUTTON_POSITIVE)
    {
      onConfirm();
      dialog.dismiss();
      // A zero branchFlag stops here; otherwise dismissDialog dismisses the same dialog a second
      // time.
      if (ChannelsActivity.branchFlag == 0) {
        return;
      }
    }
    dismissDialog(dialog);
  }
}
