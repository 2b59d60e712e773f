/*
 * On click, previews the integer stored as the button's tag for the dialog's channel, so each
 * radio button carries its own value.
 */
package com.media.PobedaTVBox;

import android.view.View;
import android.widget.RadioButton;

class RadioTagClickListener
  implements View.OnClickListener
{
  final AspectRatioDialog owner;
  final RadioButton button;
  
  RadioTagClickListener(AspectRatioDialog owner, RadioButton button)
  {
    this.owner = owner;
    this.button = button;
  }
  
  @Override
  public void onClick(View v)
  {
    // The tag must be an Integer; if no tag is set, intValue throws a NullPointerException.
    Integer tag = (Integer)button.getTag();
    owner.onPreview(AspectRatioDialog.getChannel(owner), tag.intValue());
  }
}
