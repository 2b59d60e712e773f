/*
 * Caches a row's container and two text views for reuse.
 */
package com.media.PobedaTVBox.adapter;

import android.view.View;
import android.widget.TextView;

public class ChannelTextHolder {
    public View container;
    public TextView title;
    public TextView subtitle;
}
