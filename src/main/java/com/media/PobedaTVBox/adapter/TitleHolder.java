package com.media.PobedaTVBox.adapter;

import android.view.View;
import android.widget.TextView;

public class TitleHolder {

	public View rootView;
    public TextView titleView;

}
