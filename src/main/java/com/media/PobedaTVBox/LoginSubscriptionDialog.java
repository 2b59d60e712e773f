package com.media.PobedaTVBox;

import android.content.Context;

/**
 * Subscription dialog for the login screen whose confirm action does nothing, so OK only dismisses
 * it. It keeps the LoginActivity it belongs to.
 */
class LoginSubscriptionDialog extends SubscriptionDialogBuilder {
	
	final LoginActivity activity;

	LoginSubscriptionDialog(LoginActivity activity, Context context,
			int titleResourceId) {
		super(context, titleResourceId);
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
	}
}
