/*
 * Holds one popup entry's values: the constructor sets the id, title and icon, and afterwards only
 * getters read them, so an item does not change once built.
 */
package com.media.PobedaTVBox;

import android.graphics.drawable.Drawable;

// One entry of an ActionPopup: its action id, title and icon.
public class ActionItem {
    private int actionId;
    private String title;
    private Drawable icon;
    private boolean sticky;

    public ActionItem(int actionId, String title, Drawable icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }

    public int getActionId() {
        return actionId;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    // A sticky item leaves the popup open when clicked.
    public boolean isSticky() {
        return sticky;
    }
}
