/*
 * Holds a page row's container view and text label for reuse.
 */
package com.media.PobedaTVBox.adapter;

import android.view.View;
import android.widget.TextView;

public class PageHolder {
    public View container;
    public TextView label;
}
