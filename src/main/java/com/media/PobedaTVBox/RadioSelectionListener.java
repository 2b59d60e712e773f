package com.media.PobedaTVBox;

import android.view.View;

class RadioSelectionListener
  implements View.OnClickListener
{
  final AspectRatioDialog2 selector;
  
  RadioSelectionListener(AspectRatioDialog2 selector)
  {
    this.selector = selector;
  }
  
  @Override
  public void onClick(View view)
  {
    int checkedId = AspectRatioDialog2.getRadioGroup(selector).getCheckedRadioButtonId();
    selector.onPreview(AspectRatioDialog2.getChannel(selector), checkedId);
  }
}
