/*
 * Runs the owning thread's activity's autoLoginIfSaved when it is posted.
 */
package com.media.PobedaTVBox;

class AutoLoginRunnable implements Runnable {
    final UpdateCheckThread owner;

    AutoLoginRunnable(UpdateCheckThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.autoLoginIfSaved();
    }
}
