/*
 * Holds the three views of one program row, as public fields.
 */
package com.media.PobedaTVBox.adapter;

import android.view.View;
import android.widget.TextView;

public class ProgramHolder {
    public View recInfoView;
    public TextView timeView;
    public TextView descriptionView;
}
