/*
 * Marks the quality as changed when the new value's text differs from the quality in place when
 * this listener was made; choosing the old one back clears the mark. Returning true lets the
 * preference store the value.
 */
package com.media.PobedaTVBox;

import android.preference.Preference;

class QualityChangeListener implements Preference.OnPreferenceChangeListener {
    final AppSettings settings;
    final String currentQuality;

    QualityChangeListener(AppSettings settings, String currentQuality) {
        this.settings = settings;
        this.currentQuality = currentQuality;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        AppSettings.setQualityChanged(this.settings, !newValue.toString().equals(currentQuality));
        return true;
    }
}
