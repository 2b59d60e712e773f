/*
 * Requests a reset only when the chosen theme's text differs from the theme in place when this
 * listener was made; choosing the old theme back clears the request.
 */
package com.media.PobedaTVBox;

import android.preference.Preference;

class ThemeChangeListener implements Preference.OnPreferenceChangeListener {
    final AppSettings settings;
    final String currentTheme;

    ThemeChangeListener(AppSettings settings, String currentTheme) {
        this.settings = settings;
        this.currentTheme = currentTheme;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        AppSettings.setResetRequested(this.settings, !newValue.toString().equals(currentTheme));
        return true;
    }
}
