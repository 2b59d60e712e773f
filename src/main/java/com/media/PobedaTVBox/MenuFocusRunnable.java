/*
 * Runnable that moves focus to the view the main menu dialog reports as its focus view, reached
 * through the given refresher's owner.
 */
package com.media.PobedaTVBox;

class MenuFocusRunnable implements Runnable {
    final HandlerRefresher owner;

    MenuFocusRunnable(HandlerRefresher handlerRefresher)
    {
        owner = handlerRefresher;
    }

    @Override
    public void run() {
        MainMenuDialog.getFocusView(owner.owner).requestFocus();
    }
}
