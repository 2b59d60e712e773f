/*
 * Orders channels by name with a Collator for a fixed locale, reading the activity's sort order on
 * every comparison so a change applies at the next sort. Sort order 1 gives ascending order; any
 * other value gives descending.
 */
package com.media.PobedaTVBox;

import com.media.PobedaTVBox.service.Channel;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class ChannelNameComparator implements Comparator<Channel> {
    final ChannelsActivity activity;
    final Collator collator;
    /**
     * Resolved once at class load and used as the language code of the collator's locale.
     */
    private static final String localeKey = decode(toChars(""));

    // Reverses the rotating XOR key applied to obfuscated string constants.
    private static String decode(char decal[]) {
        for(int i=0,max=decal.length; max>i; ++i){
          switch(i%5){
          case 0: decal[i]=(char)(decal[i]^0x3a); break;
          case 1: decal[i]=(char)(decal[i]^0x44); break;
          case 2: decal[i]=(char)(decal[i]^0x6c); break;
          case 3: decal[i]=(char)(decal[i]^0x66); break;
          default: decal[i]=(char)(decal[i]^0x55); 
          }
        }
        // The passed array is changed in place, and the result is interned so equal constants
        // share one instance.
        return new String(decal).intern();
    }

    private static char[] toChars(String s) {
      char c[]=s.toCharArray();
      // Only a one-character input is altered here; longer inputs pass through unchanged.
      if(c.length==1) c[0]^=85;
      return c;	
    }
    
    ChannelNameComparator(ChannelsActivity activity) {
        this.activity = activity;
        this.collator = Collator.getInstance(new Locale(localeKey, ""));
    }

    @Override
    public int compare(Channel lhs, Channel rhs) {
        String s1 = lhs.getName();
        String s2 = rhs.getName();
        if (ChannelsActivity.getSortOrder(activity) == 1) {
            return collator.compare(s1, s2);
        }
        // Negating flips the order: a negative result for "A" against "B" becomes positive, so "B"
        // sorts first.
        return collator.compare(s1, s2) * -1;
    }
}
