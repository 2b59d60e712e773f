package com.media.PobedaTVBox;

class ButtonFocusRunnable implements Runnable {
    final EpgPostRunnable owner;

    ButtonFocusRunnable (EpgPostRunnable epgPostRunnable)
    {
        owner = epgPostRunnable;
    }

    @Override
    public void run()
    {
        owner.view.requestFocus();
    }
}
