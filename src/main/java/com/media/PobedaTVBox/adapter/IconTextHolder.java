/*
 * Caches a row's view and its title text view for reuse.
 */
package com.media.PobedaTVBox.adapter;

import android.view.View;
import android.widget.TextView;

public class IconTextHolder {
    public View view;
    public TextView title;
}
