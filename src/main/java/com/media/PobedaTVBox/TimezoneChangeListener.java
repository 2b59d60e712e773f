/*
 * A new timezone marks the EPG as changed, not a timezone flag, and sends the value to the
 * service's requestSetTimezone(); returning true lets the preference keep the value.
 */
package com.media.PobedaTVBox;

import android.preference.Preference;

class TimezoneChangeListener implements Preference.OnPreferenceChangeListener {
    final AppSettings settings;

    TimezoneChangeListener(AppSettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String value = newValue.toString();
        AppSettings.setEpgChanged(this.settings, true);
        AppSettings.getService(this.settings).requestSetTimezone(value);
        return true;
    }
}
