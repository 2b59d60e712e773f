/*
 * Turns a spinner position into a locale value by indexing R.array.language_values, so that array
 * must list its values in the same order as the spinner's entries.
 */
package com.media.PobedaTVBox;

import android.view.View;
import android.widget.AdapterView;

// The language chosen on the login screen: saved as the locale setting, applied, and the screen shown again in it.
class LoginSpinnerListener implements AdapterView.OnItemSelectedListener {
    final LoginActivity activity;

    LoginSpinnerListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // the spinner reports its first selection when it is laid out; that one is not a choice
        if (LoginActivity.isInitialized(activity)) {
            // Clearing the flag means only this first callback is skipped; every later one is
            // treated as a real choice.
            LoginActivity.setInitialized(activity, false);
            return;
        }
        String locale = activity.getResources().getStringArray(R.array.language_values)[position];
        // Picking the language that is already saved does nothing, so the screen is rebuilt only
        // on a real change.
        if (!locale.equals(AppUtils.getLocaleSetting(activity))) {
            AppUtils.saveLocaleSetting(activity, locale);
            AppUtils.applyLocaleFromSettings(activity);
            // recreate() comes last, so the new locale is already saved and applied when the
            // screen is built again.
            activity.recreate();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
