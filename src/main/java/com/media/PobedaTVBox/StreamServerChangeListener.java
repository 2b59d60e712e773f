/*
 * On a new stream server value, flags the settings screen and asks its service to set that server;
 * returning true stores the value even when it did not change.
 */
package com.media.PobedaTVBox;

import android.preference.Preference;

class StreamServerChangeListener implements Preference.OnPreferenceChangeListener {
    final AppSettings settings;

    StreamServerChangeListener(AppSettings appSettings) {
        this.settings = appSettings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String value = newValue.toString();
        AppSettings.setStreamServerChanged(this.settings, true);
        AppSettings.getService(this.settings).requestSetStreamServer(value);
        return true;
    }
}
