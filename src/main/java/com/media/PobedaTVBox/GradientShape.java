/*
 * A top-to-bottom GradientDrawable built from the given colours.
 */
package com.media.PobedaTVBox;

import android.graphics.drawable.GradientDrawable;

/** A gradient background for list rows and separators; a solid colour when no gradient colours are given. */
public class GradientShape extends GradientDrawable {

    public GradientShape(int[] colors, int color) {
        super(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        // With null colours the base has no gradient, so the single colour fills the shape;
        // otherwise that colour is ignored.
        if (colors == null) {
            setColor(color);
        }
    }

    /**
     * Passes straight to setAlpha, from 0 (transparent) to 255 (opaque).
     */
    public void setAlphaValue(int alpha) {
        setAlpha(alpha);
    }
}
