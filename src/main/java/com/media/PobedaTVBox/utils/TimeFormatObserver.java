/*
 * Content observer that calls the owning ClockView's updateFormat on every change it is told
 * about. Its Handler is created in the constructor, which ties delivery to the constructing
 * thread's Looper.
 */
package com.media.PobedaTVBox.utils;

import android.database.ContentObserver;
import android.os.Handler;

class TimeFormatObserver extends ContentObserver {
    final ClockView owner;

    public TimeFormatObserver(ClockView owner) {
        super(new Handler());
        this.owner = owner;
    }

    @Override
    public void onChange(boolean selfChange) {
        owner.updateFormat();
    }
}
