/*
 * onFontSizeSelected writes the size under AppUtils.THEME_KEY with commit(), which writes
 * synchronously, so the value is stored before the delayed task runs.
 */
package com.media.PobedaTVBox;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Timer;

import com.media.PobedaTVBox.service.DialogHolder;

// The font size dialog of the channels screen: stores the chosen size and, once the dialog is closed,
// restarts the screen in it (ChannelsRestartTask) when it differs from the size the screen runs with.
class RestartDialog extends FontSizeDialog {
    final ChannelsActivity activity;
    final String currentFontSize;

    RestartDialog(ChannelsActivity activity, Context context, DialogHolder channel, String currentFontSize) {
        super(context, channel);
        this.activity = activity;
        this.currentFontSize = currentFontSize;
    }

    @Override
    public void onFontSizeSelected(DialogHolder channel, String fontSize) {
        // Stored at once, whether or not the size differs from the current one.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(AppUtils.THEME_KEY, fontSize).commit();
        Timer timer = new Timer();
        // Each choice makes a new Timer and passes it to the task along with this dialog; the task
        // runs 300 ms later on the timer's own thread, not on the UI thread.
        timer.schedule(new ChannelsRestartTask(this, channel, timer, fontSize), 300);
    }
}
