/*
 * Holds one video item's cover image and its title and genre labels.
 */
package com.media.PobedaTVBox.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class VideoHolder {
    public ImageView cover;
    public TextView title;
    public TextView genre;
}
