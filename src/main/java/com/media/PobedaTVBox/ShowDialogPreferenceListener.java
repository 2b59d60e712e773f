package com.media.PobedaTVBox;

import android.preference.EditTextPreference;
import android.preference.Preference;

class ShowDialogPreferenceListener implements Preference.OnPreferenceClickListener {
    final AppSettings settings;

    ShowDialogPreferenceListener(AppSettings settings) {
        this.settings = settings;
    }

    public boolean onPreferenceClick(Preference preference) {
        EditTextPreference pref = (EditTextPreference) preference;
        pref.getDialog().dismiss();
        new SettingSaver(this, AppSettings.getService(this.settings).getContext(), "").show();
        return true;
    }
}
