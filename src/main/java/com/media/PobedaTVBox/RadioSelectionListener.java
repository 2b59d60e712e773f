/*
 * On click, reads the checked radio button id from the dialog's group and passes it, with the
 * dialog's channel, to onPreview.
 */
package com.media.PobedaTVBox;

import android.view.View;

class RadioSelectionListener
  implements View.OnClickListener
{
  final AspectRatioDialog selector;
  
  RadioSelectionListener(AspectRatioDialog selector)
  {
    this.selector = selector;
  }
  
  @Override
  public void onClick(View view)
  {
    // getCheckedRadioButtonId returns -1 when nothing is checked, and that value is passed on
    // unchanged.
    int checkedId = AspectRatioDialog.getRadioGroup(selector).getCheckedRadioButtonId();
    selector.onPreview(AspectRatioDialog.getChannel(selector), checkedId);
  }
}
