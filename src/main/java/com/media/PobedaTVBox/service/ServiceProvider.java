package com.media.PobedaTVBox.service;

import android.content.Context;

import com.media.PobedaTVBox.ServiceListener;
import com.media.PobedaTVBox.ServiceType;

public interface ServiceProvider {
    void init();

    void attach(Context context);

    void setSettings(ServiceListener listener);

    void setToken(String token);

    void setUrl(String url);

    boolean isActive();

    ServiceType getSession();

    void release();
}
