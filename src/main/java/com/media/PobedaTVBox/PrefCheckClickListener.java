/*
 * Dialog button handler that stores the inverse of a checkbox's state as a boolean under a fixed
 * key in the default shared preferences, then has the activity refresh for the given position. For
 * example, a checked box stores false and an unchecked box stores true.
 */
package com.media.PobedaTVBox;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;

class PrefCheckClickListener implements DialogInterface.OnClickListener {
	final ChannelsActivity activity;
	final CheckBox checkBox;
	final int position;

	/**
	 * Resolved once at class load; every click writes to this same key.
	 */
	private static final String prefKey = decode(toChars(""));

	PrefCheckClickListener(ChannelsActivity activity, CheckBox checkBox,
			int position) {
		this.activity = activity;
		this.checkBox = checkBox;
		this.position = position;
	}

	// Reverses the rotating XOR key applied to obfuscated string constants.
	private static String decode(char decal[]) {
		for(int i=0,max=decal.length; max>i; ++i){
		  switch(i%5){
		  case 0: decal[i]=(char)(decal[i]^0x58); break;
		  case 1: decal[i]=(char)(decal[i]^0x1f); break;
		  case 2: decal[i]=(char)(decal[i]^0x4a); break;
		  case 3: decal[i]=(char)(decal[i]^0x1a); break;
		  default: decal[i]=(char)(decal[i]^0x4e); 
		  }
		}
		// The passed array is changed in place, and the result is interned.
		return new String(decal).intern();
	}

	private static char[] toChars(String s) {
	  char c[]=s.toCharArray();
	  if(c.length==1) c[0]^=78;
	  return c;	
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		boolean isChecked = checkBox.isChecked();
		boolean add = !isChecked;
		SharedPreferences preferences = android.preference.PreferenceManager
				.getDefaultSharedPreferences(activity.getBaseContext());
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(prefKey, add);
		// commit writes synchronously and blocks until the write is done, so the value is stored
		// before refreshAfterToggle runs.
		editor.commit();
		ChannelsActivity.refreshAfterToggle(activity, position);
	}
}
