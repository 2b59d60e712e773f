package com.media.PobedaTVBox;

import android.widget.Toast;

/**
 * When run, shows a long toast with the download_error string in the owning DownloadTask's
 * activity, so it can be posted to the UI thread.
 */
class DownloadErrorToast implements Runnable {

	final DownloadTask owner;

	DownloadErrorToast(DownloadTask task) {
		owner = task;
	}

	@Override
	public void run() {
		Toast.makeText(
				owner.activity,
				owner.activity.getResources().getString(R.string.download_error),
				Toast.LENGTH_LONG).show();
	}
}
