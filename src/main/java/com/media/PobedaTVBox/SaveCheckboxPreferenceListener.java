/*
 * Positive-button handler for a dialog offering to play an EPG program. It saves a boolean
 * preference derived from the dialog's checkbox, then starts that program through
 * ChannelsActivity.
 */
package com.media.PobedaTVBox;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

class SaveCheckboxPreferenceListener implements DialogInterface.OnClickListener {
    /**
     * The key is decoded once at class load and shared by every instance.
     */
    static final String preferenceKey = xorDecode(prepareChars(""));
    final ChannelsActivity activity;
    final CheckBox checkBox;
    final EpgProgram program;

    SaveCheckboxPreferenceListener(ChannelsActivity activity, CheckBox checkBox, EpgProgram program) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.program = program;
    }

    public void onClick(DialogInterface dialog, int which) {
        boolean shouldClear = this.checkBox.isChecked();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity.getBaseContext()).edit();
        // Stores the opposite of the checkbox state, so a checked box saves false.
        editor.putBoolean(preferenceKey, !shouldClear);
        // commit writes synchronously, so the value is stored before playback begins on the next
        // line.
        editor.commit();
        // Playback is requested by the program's channel id and start time.
        ChannelsActivity.playProgram(this.activity, this.program.getChannelId(), this.program.getStartTime());
    }

    /**
     * Replaces each char in place with itself XORed by a key chosen from five values by its index
     * mod 5, then interns the result.
     */
    private static String xorDecode(char[] chars) {
        int len = chars.length;
        for (int i = 0; len > i; i++) {
            char c = chars[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 55;
                    break;
                case 1:
                    key = 97;
                    break;
                case 2:
                    key = 122;
                    break;
                case 3:
                    key = 78;
                    break;
                default:
                    key = 105;
                    break;
            }
            chars[i] = (char) (key ^ c);
        }
        return new String(chars).intern();
    }

    /**
     * A one-char input is XORed with 105 here before xorDecode processes it. Longer inputs pass
     * through unchanged.
     */
    private static char[] prepareChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 105);
        }
        return chars;
    }
}
