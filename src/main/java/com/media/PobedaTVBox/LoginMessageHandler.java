/*
 * Handler for the login activity that shows a long toast with a fixed text when a message arrives
 * with arg1 equal to 1; every other message is ignored.
 */
package com.media.PobedaTVBox;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LoginMessageHandler extends Handler {
    final LoginActivity activity;

    // Reverses the rotating XOR key applied to obfuscated string constants.
    private static String decode(char decal[]) {
        for(int i=0,max=decal.length; max>i; ++i){
          switch(i%5){
          case 0: decal[i]=(char)(decal[i]^0x7c); break;
          case 1: decal[i]=(char)(decal[i]^0x6e); break;
          case 2: decal[i]=(char)(decal[i]^0x6f); break;
          case 3: decal[i]=(char)(decal[i]^0x6b); break;
          default: decal[i]=(char)(decal[i]^0x47); 
          }
        }
        // The passed array is changed in place, and the result is interned.
        return new String(decal).intern();
    }

    private static char[] toChars(String s) {
      char c[]=s.toCharArray();
      if(c.length==1) c[0]^=71;
      return c;	
    }
    
    /**
     * Computed once at class load, with decode applied to the array that toChars returns.
     */
    private static final String toastText = decode(toChars(""));

    LoginMessageHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages whose arg1 is 0, 2 or any value other than 1 produce nothing.
        if (msg.arg1 == 1) {
            Toast.makeText(activity.getApplicationContext(), toastText, Toast.LENGTH_LONG).show();
        }
    }
}
