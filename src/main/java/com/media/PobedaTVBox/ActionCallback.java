/*
 * A single-method callback, so one handler can tell several popups apart by source.
 */
package com.media.PobedaTVBox;

// Told which item of an ActionPopup was clicked: its position and its action id.
public interface ActionCallback {
    void onItemClick(ActionPopup source, int pos, int actionId);
}
