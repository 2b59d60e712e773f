/*
 * Holds the TextView that shows one group's name, as a public field.
 */
package com.media.PobedaTVBox.adapter;

import android.widget.TextView;

public class GroupHolder {
    public TextView nameView;
}
