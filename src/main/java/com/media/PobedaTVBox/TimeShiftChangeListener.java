/*
 * Flags a time shift change and passes the new value as text to the service's
 * requestSetTimeshift(); the flag is set even if the value is unchanged, and returning true lets
 * the preference save it.
 */
package com.media.PobedaTVBox;

import android.preference.Preference;

class TimeShiftChangeListener implements Preference.OnPreferenceChangeListener {
    final AppSettings settings;

    TimeShiftChangeListener(AppSettings s) {
        this.settings = s;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String value = newValue.toString();
        AppSettings.setTimeShiftChanged(this.settings, true);
        AppSettings.getService(this.settings).requestSetTimeshift(value);
        return true;
    }
}
