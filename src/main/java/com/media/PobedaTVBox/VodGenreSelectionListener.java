/*
 * Selection listener for the genre list that forwards the chosen genre code to ChannelsActivity,
 * honouring a one-shot flag that lets the activity skip a selection it made itself.
 */
package com.media.PobedaTVBox;

import android.view.View;
import android.widget.AdapterView;

import com.media.PobedaTVBox.service.CodeName;

public class VodGenreSelectionListener implements AdapterView.OnItemSelectedListener {
    final ChannelsActivity activity;

    public VodGenreSelectionListener(ChannelsActivity channelsActivity) {
        this.activity = channelsActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // When the ignore flag is set, this event is skipped and the flag is cleared below, so
        // exactly one selection is dropped; a null item or a load already running also skips
        // selectVodGenre.
        if (!ChannelsActivity.isIgnoringSelection(this.activity)) {
            CodeName codeName = (CodeName) adapterView.getItemAtPosition(position);
            if (!(codeName == null || ChannelsActivity.isLoading(this.activity))) {
                ChannelsActivity.selectVodGenre(this.activity, codeName.getCode());
            }
            if (ChannelsActivity.controlFlag == 0) {
                return;
            }
        }
        ChannelsActivity.setIgnoringSelection(this.activity, false);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
