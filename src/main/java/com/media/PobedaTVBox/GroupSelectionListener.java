/*
 * Handles selection changes in a groups list. Unless the activity is ignoring selection, it
 * selects the group by its code and saves that code as the last group.
 */
package com.media.PobedaTVBox;

import android.view.View;
import android.widget.AdapterView;

import com.media.PobedaTVBox.service.ChannelGroup;

public class GroupSelectionListener implements AdapterView.OnItemSelectedListener {

	final ChannelsActivity activity;
	
	public GroupSelectionListener(ChannelsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// While ignoring is set, one selection event is swallowed and the flag is cleared below,
		// so the next event is handled.
		if (!ChannelsActivity.isIgnoringSelection(activity)) {
			final ChannelGroup group = (ChannelGroup)parent.getItemAtPosition(position);
			if (group != null) {
				final int groupCode = group.getPosition();
				// These three codes are still selected but are never saved as the last group.
				if (groupCode != 5675  && groupCode != 5671 && groupCode != 5677) {
					AppUtils.saveLastGroup(groupCode, activity.getApplicationContext());
				}
				activity.selectGroup(groupCode);
			}
			// With controlFlag 0 the method returns here; otherwise it falls through and clears
			// the ignore flag.
			if (ChannelsActivity.controlFlag == 0)
				return;
		}
		ChannelsActivity.setIgnoringSelection(activity, false);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
}
