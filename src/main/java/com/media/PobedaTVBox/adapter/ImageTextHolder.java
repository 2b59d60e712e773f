/*
 * Caches a row's container, icon and two text views for later reuse.
 */
package com.media.PobedaTVBox.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ImageTextHolder {
    public View container;
    public ImageView icon;
    public TextView title;
    public TextView subtitle;
}
