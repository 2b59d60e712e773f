/*
 * Click listener whose handler does nothing, so clicks on its view have no effect.
 */
package com.media.PobedaTVBox;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final ChannelsActivity activity;

    EmptyClickListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
