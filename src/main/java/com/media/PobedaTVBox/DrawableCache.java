/*
 * Holds the app's shared icons in static fields behind a lazily created singleton. loadIcons must
 * run with a Context before any getter is used, since every getter returns null until then.
 * Because the fields are static, every instance and caller sees the same Drawable objects.
 */
package com.media.PobedaTVBox;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class DrawableCache {
    private static DrawableCache instance = null;
    private static Drawable epgIcon = null;
    private static Drawable epgIconNoArchive = null;
    private static Drawable starOff = null;
    private static Drawable starOn = null;
    private static Drawable expanderPressed = null;
    private static Drawable expanderBtn = null;
    private static Drawable deleteIcon = null;
    private static Drawable expander = null;
    private static Drawable pauseSel = null;
    private static Drawable pauseSelected = null;
    private static Drawable playPauseSel = null;
    private static Drawable playPauseSelected = null;

    /**
     * Creates the instance on first call and returns the same one afterwards. The check has no
     * synchronization.
     */
    public static DrawableCache getInstance() {
        if (instance == null) {
            instance = new DrawableCache();
        }
        return instance;
    }

    public Drawable getExpanderBtn() {
        return expanderBtn;
    }

    /**
     * The first eight icons are loaded only while their field is still null, so later calls keep
     * the first Drawables. The four pause and play-pause icons are fetched again on every call and
     * replace the previous objects. The context is used only to reach its Resources.
     */
    public void loadIcons(Context context) {
        if (epgIcon == null) {
            epgIcon = context.getResources().getDrawable(R.drawable.epg_icon);
        }
        if (epgIconNoArchive == null) {
            epgIconNoArchive = context.getResources().getDrawable(R.drawable.epg_icon_no_archive);
        }
        if (starOff == null) {
            starOff = context.getResources().getDrawable(android.R.drawable.btn_star_big_off);
        }
        if (starOn == null) {
            starOn = context.getResources().getDrawable(android.R.drawable.btn_star_big_on);
        }
        if (expanderPressed == null) {
            expanderPressed = context.getResources().getDrawable(R.drawable.expander_btn_pressed);
        }
        if (expanderBtn == null) {
            expanderBtn = context.getResources().getDrawable(R.drawable.expander_btn);
        }
        if (deleteIcon == null) {
            deleteIcon = context.getResources().getDrawable(R.drawable.delete);
        }
        if (expander == null) {
            expander = context.getResources().getDrawable(R.drawable.expander);
        }
        pauseSel = context.getResources().getDrawable(R.drawable.pause_sel);
        pauseSelected = context.getResources().getDrawable(R.drawable.pause_selected);
        playPauseSel = context.getResources().getDrawable(R.drawable.play_pause_sel);
        playPauseSelected = context.getResources().getDrawable(R.drawable.play_pause_selected);
    }

    public Drawable getPauseSel() {
        return pauseSel;
    }

    public Drawable getPlayPauseSelected() {
        return playPauseSelected;
    }

    public Drawable getPlayPauseSel() {
        return playPauseSel;
    }

    public Drawable getExpander() {
        return expander;
    }

    public Drawable getDeleteIcon() {
        return deleteIcon;
    }

    public Drawable getEpgIconNoArchive() {
        return epgIconNoArchive;
    }

    public Drawable getPauseSelected() {
        return pauseSelected;
    }

    public Drawable getStarOff() {
        return starOff;
    }

    public Drawable getExpanderPressed() {
        return expanderPressed;
    }

    public Drawable getEpgIcon() {
        return epgIcon;
    }

    public Drawable getStarOn() {
        return starOn;
    }
}
