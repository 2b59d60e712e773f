/*
 * Dialog button handler that saves the inverse of the checkbox state as a boolean in the default
 * shared preferences under PREF_KEY, then toggles the channel's favorite state through
 * ChannelsActivity. The button index is never checked, so any button press does both steps.
 */
package com.media.PobedaTVBox;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import com.media.PobedaTVBox.service.Channel;

class FavoriteToggleListener implements DialogInterface.OnClickListener {
	
	/**
	 * Decoded once when the class loads and shared by every listener instance.
	 */
	static final String PREF_KEY;
	static
	{
		final char[] chars = toCharArray("");
		PREF_KEY = decodeChars(chars);
	}

	final ChannelsActivity activity;
	final CheckBox box;
	final Channel channel;

	FavoriteToggleListener(ChannelsActivity activity, CheckBox checkBox,
			Channel channel) {
		super();
		this.activity = activity;
		this.box = checkBox;
		this.channel = channel;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final boolean isChecked = box.isChecked();
		final SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(activity.getBaseContext())
				.edit();
		// The negation is stored, so a checked box writes false and an unchecked box writes true.
		editor.putBoolean(PREF_KEY, !isChecked);
		// commit writes synchronously, so the preference is saved before the favorite toggle runs.
		editor.commit();

		ChannelsActivity.toggleFavoriteChannel(activity, channel.getChannelId());
	}

	/**
	 * XORs each char with a key chosen by index mod 5, for example index 4 uses 83, then interns
	 * the string.
	 */
	private static String decodeChars(char chars[]) {
		for (int i = 0, count = chars.length; i < count; i++)
			chars[i] ^= i % 5 == 0 ? 50 : i % 5 == 1 ? 41 : i % 5 == 2 ? 54 : i % 5 == 3 ? 59
					: 83;
		return new String(chars).intern();
	}

	/**
	 * A one-char input is XORed with 83 before decodeChars runs.
	 */
	private static char[] toCharArray(String str) {
		final char[] chars = str.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 83;
		return chars;
	}
}
