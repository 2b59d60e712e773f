package com.media.PobedaTVBox;

import android.view.View;
import android.widget.RadioButton;

class RadioTagClickListener
  implements View.OnClickListener
{
  final AspectRatioDialog2 owner;
  final RadioButton button;
  
  RadioTagClickListener(AspectRatioDialog2 owner, RadioButton button)
  {
    this.owner = owner;
    this.button = button;
  }
  
  @Override
  public void onClick(View v)
  {
    Integer tag = (Integer)button.getTag();
    owner.onPreview(AspectRatioDialog2.getChannel(owner), tag.intValue());
  }
}
