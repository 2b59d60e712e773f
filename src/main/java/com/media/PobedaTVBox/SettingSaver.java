package com.media.PobedaTVBox;

import android.content.Context;

class SettingSaver extends SettingEditor {
    final ShowDialogPreferenceListener host;

    SettingSaver(ShowDialogPreferenceListener host, Context context, String key) {
        super(context, key);
        this.host = host;
    }

    @Override
    public void save(String key, String value) {
        AppSettings.getService(host.settings).changeParentCode(key, value);
    }
}
