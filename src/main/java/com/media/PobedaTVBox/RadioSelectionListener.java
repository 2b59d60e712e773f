package com.media.PobedaTVBox;

import android.view.View;

class RadioSelectionListener
  implements View.OnClickListener
{
  final RadioSelector selector;
  
  RadioSelectionListener(RadioSelector selector)
  {
    this.selector = selector;
  }
  
  @Override
  public void onClick(View view)
  {
    int i = RadioSelector.getRadioGroup(selector).getCheckedRadioButtonId();
    selector.selectRadio(RadioSelector.getChannel(selector), i);
  }
}
