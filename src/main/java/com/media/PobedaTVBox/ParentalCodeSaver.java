/*
 * A ParentalCodeEditor whose save() sends the old and new code to the settings screen's service
 * through changeParentCode(); the host gives it that settings screen.
 */
package com.media.PobedaTVBox;

import android.content.Context;

class ParentalCodeSaver extends ParentalCodeEditor {
    final ParentalCodePreferenceListener host;

    ParentalCodeSaver(ParentalCodePreferenceListener host, Context context, String code) {
        super(context, code);
        this.host = host;
    }

    @Override
    public void save(String oldCode, String newCode) {
        AppSettings.getService(host.settings).changeParentCode(oldCode, newCode);
    }
}
