/*
 * Replaces the stock EditTextPreference dialog for the parental code with a ParentalCodeSaver. The
 * built-in dialog is closed at once, and the two-field editor opens with an empty old code.
 */
package com.media.PobedaTVBox;

import android.preference.EditTextPreference;
import android.preference.Preference;

class ParentalCodePreferenceListener implements Preference.OnPreferenceClickListener {
    final AppSettings settings;

    ParentalCodePreferenceListener(AppSettings settings) {
        this.settings = settings;
    }

    public boolean onPreferenceClick(Preference preference) {
        EditTextPreference pref = (EditTextPreference) preference;
        pref.getDialog().dismiss();
        new ParentalCodeSaver(this, AppSettings.getService(this.settings).getContext(), "").show();
        // Returning true marks the click as handled.
        return true;
    }
}
