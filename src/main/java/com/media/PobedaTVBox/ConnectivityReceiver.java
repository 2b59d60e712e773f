/*
 * Re-checks the network through NetworkUtils on every broadcast it receives; when the network is
 * down, it shows a long toast and finishes the activity.
 */
package com.media.PobedaTVBox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.media.PobedaTVBox.utils.NetworkUtils;

class ConnectivityReceiver 
extends BroadcastReceiver
{
	final ChannelsActivity activity;

	ConnectivityReceiver(ChannelsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The intent's contents are never read; the current state is queried each time, so a
		// broadcast that arrives while connected does nothing.
		boolean connected = NetworkUtils.isNetworkConnected(activity);

		if (!connected) {
			Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection_lost), Toast.LENGTH_LONG).show();
			activity.finish();
		}
	}
}
