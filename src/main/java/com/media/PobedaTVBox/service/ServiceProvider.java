/*
 * Declares a service backend's operations: attach a Context, set credentials and a listener, log
 * in, report activity and session type, request account info.
 */
package com.media.PobedaTVBox.service;

import android.content.Context;

import com.media.PobedaTVBox.ServiceListener;
import com.media.PobedaTVBox.ServiceType;

public interface ServiceProvider {
    void login();

    void attach(Context context);

    void setListener(ServiceListener listener);

    void setPassword(String password);

    void setUserName(String userName);

    boolean isActive();

    ServiceType getSession();

    void requestAccountInfo();
}
