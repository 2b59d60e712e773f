/*
 * Plain holder for the day and date text views of one row.
 */
package com.media.PobedaTVBox.adapter;

import android.widget.TextView;

public class DayHolder {
    public TextView dayView;
    public TextView dateView;
}
