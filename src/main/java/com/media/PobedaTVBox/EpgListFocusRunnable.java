/*
 * Gives focus to the view of the given EpgPostRunnable; view calls like this belong on the UI
 * thread.
 */
package com.media.PobedaTVBox;

class EpgListFocusRunnable implements Runnable {
    final EpgPostRunnable owner;

    EpgListFocusRunnable (EpgPostRunnable epgPostRunnable)
    {
        owner = epgPostRunnable;
    }

    @Override
    public void run()
    {
        owner.view.requestFocus();
    }
}
