/*
 * Plain holder of one list row's views: cover and badge images, three text views, a progress bar,
 * a favourite view and the row root.
 */
package com.media.PobedaTVBox.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ChannelRowHolder {
    public ImageView cover;
    public TextView descriptionView;
    public TextView nameView;
    public TextView separatorView;
    public ProgressBar progressBar;
    public ImageView badge;
    public View favoriteView;

    public View root;
}
