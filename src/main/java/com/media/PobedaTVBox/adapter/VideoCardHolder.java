package com.media.PobedaTVBox.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class VideoCardHolder {
    public ImageView cover;
    public TextView titleView;
    public TextView subtitleView;
    public TextView genreView;
    public ProgressBar progressBar;
    public ImageView badge;
    public View infoView;

    public View root;
}
