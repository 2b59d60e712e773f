/*
 * Reacts to AspectOverlay.MSG_HIDE by calling the static hideOverlay and ignores other message
 * codes. The stored owner is not read here.
 */
package com.media.PobedaTVBox.utils;

import android.os.Handler;
import android.os.Message;

/**
 * Handles hiding the overlay after a delay.
 */
class HideHandler extends Handler {
    final AspectOverlay owner;

    HideHandler(AspectOverlay owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AspectOverlay.MSG_HIDE:
               AspectOverlay.hideOverlay();
                break;
        }
    }
}
