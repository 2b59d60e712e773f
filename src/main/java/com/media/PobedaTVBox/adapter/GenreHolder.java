/*
 * Plain holder for a row's root view and its title text.
 */
package com.media.PobedaTVBox.adapter;

import android.view.View;
import android.widget.TextView;

public class GenreHolder {

	public View rootView;
    public TextView titleView;

}
