/*
 * Wraps a PopupWindow with a content view, background and dismiss handling that subclasses build
 * on. The constructor creates the window, installs a touch interceptor and fetches the
 * WindowManager using a service name from the static key table. setLayoutRes inflates a layout and
 * routes it through setContentView. configure needs a content view set beforehand and throws
 * otherwise. It then calls the prepare hook and applies the background, wrap-content sizing, focus
 * and outside-touch settings. Subclasses override prepare and onDismiss as hooks.
 */
package com.media.PobedaTVBox;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopup
{
  protected Context context;
  protected PopupWindow popupWindow;
  protected WindowManager windowManager;
  protected View contentView;
  protected Drawable background = null;
  /**
   * Strings built once at class load: index 0 names the LayoutInflater service, 1 is the configure
   * exception message, and 2 names the WindowManager service.
   */
  private static final String[] keys = { decrypt(prepareKey("")), decrypt(prepareKey("")), decrypt(prepareKey("")) };
  
  public BasePopup(Context context)
  {
    this.context = context;
    this.popupWindow = new PopupWindow(context);
    this.popupWindow.setTouchInterceptor(new PopupTouchListener(this));
    this.windowManager = ((WindowManager)context.getSystemService(keys[2]));
  }
  
  // Decodes an obfuscated string with a repeating five-character XOR key.
  private static String decrypt(char[] keyCharArray)
  {
    int l = keyCharArray.length;
    // XORs each character in place with one of five key characters chosen by index modulo 5, so
    // index 5 reuses the first one; interning makes equal results share one String instance.
    for (int i = 0; l > i; i++) {
      keyCharArray[i] = ((char)(keyCharArray[i] ^ (i % 5 == 0 ? 'D' : i % 5 == 1 ? '2' : i % 5 == 2 ? 'K' : i % 5 == 3 ? '\b' : 'r')));
    }
    return new String(keyCharArray).intern();
  }
  
  private static char[] prepareKey(String value)
  {
    char[] chars = value.toCharArray();
    // A one-character input is first XORed with the fifth key character before decrypt runs;
    // longer inputs pass through unchanged.
    if (chars.length == 1) {
      chars[0] = ((char)(chars[0] ^ 'r'));
    }
    return chars;
  }
  
  protected void prepare() {}
  
  public void setLayoutRes(int layoutRes)
  {
    // Inflated with a null parent, so no container's layout params are applied to the root view.
    View contentView = ((LayoutInflater)this.context.getSystemService(keys[0])).inflate(layoutRes, null);
    
    setContentView(contentView);
  }
  
  public void setBackground(Drawable background)
  {
    this.background = background;
  }
  
  public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener)
  {
    this.popupWindow.setOnDismissListener(onDismissListener);
  }
  
  public void dismiss()
  {
    // Below API 16 the popup is dismissed from a background thread after a short delay.
    if (Integer.parseInt(Build.VERSION.SDK) < 16)
    {
      Thread dismissThread = new Thread(new DelayedDismissTask(this));
      dismissThread.start();
      // When branchFlag is zero the method returns here and leaves dismissal to the delayed task;
      // otherwise the window is also dismissed at once below.
      if (ChannelsActivity.branchFlag == 0) {
        return;
      }
    }
    if (this.popupWindow != null) {
      this.popupWindow.dismiss();
    }
  }
  
  protected void onDismiss() {}
  
  protected void configure()
  {
    if (this.contentView == null) {
      throw new IllegalStateException(keys[1]);
    }
    
    prepare();
    // With no background set, an empty BitmapDrawable is installed; a nonzero branchFlag then
    // replaces it with the null background field.
    if (this.background == null)
    {
      this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
      if (ChannelsActivity.branchFlag != 0) {
        this.popupWindow.setBackgroundDrawable(this.background);
      }
    } else {
      this.popupWindow.setBackgroundDrawable(this.background);
    }
    this.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    this.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    this.popupWindow.setTouchable(true);
    this.popupWindow.setFocusable(true);
    this.popupWindow.setOutsideTouchable(true);
    // The content view is applied again here, so configure uses whatever setContentView last
    // stored.
    this.popupWindow.setContentView(this.contentView);
  }
  
  public void setContentView(View contentView)
  {
    // Kept in a field so that configure can check a view was supplied before showing.
    this.contentView = contentView;
    this.popupWindow.setContentView(contentView);
  }
}
