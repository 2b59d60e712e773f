package com.media.PobedaTVBox;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

// The language chosen on the login screen: saved as the locale setting, applied, and the screen shown again in it.
class LoginSpinnerListener implements AdapterView.OnItemSelectedListener {
    final LoginActivity activity;
    private final Context context;

    LoginSpinnerListener(LoginActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // the spinner reports its first selection when it is laid out; that one is not a choice
        if (LoginActivity.isInitialized(activity)) {
            LoginActivity.setInitialized(activity, false);
            return;
        }
        String locale = context.getResources().getStringArray(R.array.language_values)[position];
        if (!locale.equals(AppSettings2.getLocaleSetting(context))) {
            AppSettings2.saveLocaleSetting(context, locale);
            AppSettings2.applyLocaleFromSettings(context);
            activity.recreate();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
