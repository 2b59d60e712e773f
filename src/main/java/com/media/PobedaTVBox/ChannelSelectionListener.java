package com.media.PobedaTVBox;

import android.view.View;
import android.widget.AdapterView;

import com.media.PobedaTVBox.service.ChannelGroup;
import com.media.PobedaTVBox.service.ServiceLocator;

public class ChannelSelectionListener implements AdapterView.OnItemSelectedListener {

	final ChannelsActivity activity;
	private ChannelsActivity channels;
	private ServiceLocator service;
	
	public ChannelSelectionListener(ChannelsActivity activity, ChannelsActivity channels, ServiceLocator service) {
		this.activity = activity;
		this.channels = channels;
		this.service = service;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (!ChannelsActivity.isIgnoringSelection(activity)) {
			final ChannelGroup group = (ChannelGroup)parent.getItemAtPosition(position);
			if (group != null) {
				final int groupPosition = group.getPosition();
				if (groupPosition != 5675  && groupPosition != 5671 && groupPosition != 5677) {
					AppSettings2.saveLastGroup(groupPosition, activity.getApplicationContext());
				}
				channels.selectGroup(groupPosition);
			}
			if (ChannelsActivity.controlFlag == 0)
				return;
		}
		ChannelsActivity.setIgnoringSelection(activity, false);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
}
