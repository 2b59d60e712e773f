/*
 * Refreshes a ClockView's text from the current time, then reposts itself for the next whole
 * second until the view is detached.
 */
package com.media.PobedaTVBox.utils;

import android.os.SystemClock;
import android.text.format.DateFormat;

class ClockTicker implements Runnable {
    final ClockView owner;

    ClockTicker(ClockView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        if( owner.detached ){
            return;
        }


        // set text
        owner.calendar.setTimeInMillis(System.currentTimeMillis());
        owner.setText( DateFormat.format(owner.format, owner.calendar) );
        owner.invalidate();

        long now = SystemClock.uptimeMillis();
        // Rounds up to the next second boundary: now=12345 gives 12345 % 1000 = 345, so next =
        // 13000.
        long next = now + (1000 - now % 1000);
        owner.tickHandler.postAtTime(owner.tickRunnable, next);
    }

}
