package com.media.PobedaTVBox;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Reads the search box when a dialog button is pressed and cleans the text with AppUtils. Queries
 * longer than two characters are saved, marked as pending and searched, while shorter text shows
 * the search_string_short toast.
 */
class SearchDialogListener implements DialogInterface.OnClickListener {

	final ChannelsActivity activity;
	final EditText input;

	SearchDialogListener(ChannelsActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		int guard = ChannelsActivity.controlFlag;
		String query = AppUtils.trimAndStripSpaces(input.getText().toString());
		if (query != "") {
			// For example, "ab" has length 2 and gets the toast, while "abc" is saved, tagged with
			// request 6003 and passed to search.
			if (query.length() > 2) {
				AppUtils.saveSearchQuery(activity, query);
				// The pending request is set before search starts, so it is already recorded when
				// results arrive through the search handler.
				ChannelsActivity.setPendingRequest(activity, 6003);
				activity.search(ChannelsActivity.getSearchHandler(activity), 1, query);
				if (guard == 0)
					return;
			}
			AppUtils.showToast(activity, activity.getResources().getString(R.string.search_string_short), Toast.LENGTH_LONG);
			if (guard == 0)
				return;
		}
		AppUtils.showToast(activity, activity.getResources().getString(R.string.search_string_short), Toast.LENGTH_LONG);
	}
	
}
