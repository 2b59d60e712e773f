package com.media.PobedaTVBox;

import android.content.Context;

class SettingSaver extends SettingEditor {
    final ShowDialogPreferenceListener host;

    SettingSaver(ShowDialogPreferenceListener host, Context context, String code) {
        super(context, code);
        this.host = host;
    }

    @Override
    public void save(String oldCode, String newCode) {
        AppSettings.getService(host.settings).changeParentCode(oldCode, newCode);
    }
}
