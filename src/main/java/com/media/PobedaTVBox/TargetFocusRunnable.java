/*
 * Runnable that gives focus to the DayListUpdater's view field. The field is read when the
 * runnable runs, not when it is built.
 */
package com.media.PobedaTVBox;

class TargetFocusRunnable implements Runnable {
    final DayListUpdater target;

    TargetFocusRunnable(DayListUpdater dayListUpdater)
    {
        target = dayListUpdater;
    }

    @Override
    public void run()
    {
        target.view.requestFocus();
    }
}
