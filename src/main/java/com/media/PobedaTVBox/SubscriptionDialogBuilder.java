/*
 * Builds a dialog with a caller-given title over the extend_subscription layout and an OK button
 * wired to itself. The inflater's service name is decoded once in the static block. Pressing OK
 * calls the subclass's onConfirm and then dismisses, while other buttons dismiss through
 * dismissDialog.
 */
package com.media.PobedaTVBox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

/**
 *  Диалоговые окна 
 */
public abstract class SubscriptionDialogBuilder extends AlertDialog.Builder implements
		DialogInterface.OnClickListener {

	/**
	 * Decoded once at class load and passed to getSystemService to obtain the LayoutInflater.
	 */
	private static final String INFLATER_SERVICE_NAME;
	static
	{
		final char[] chars = toCharArray("");
		INFLATER_SERVICE_NAME = decodeChars(chars);
	}

	private Context context;

	public abstract void onConfirm();

	/**
	 * titleResourceId must be a string resource, because it goes straight to setTitle.
	 */
	public SubscriptionDialogBuilder(Context context, int titleResourceId) {
		super(context);

		this.context = context;
		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(INFLATER_SERVICE_NAME);
		final View layout = inflater.inflate(R.layout.extend_subscription, null);
		setTitle(titleResourceId);
		setView(layout);
		setPositiveButton(android.R.string.ok, this);
	}

	/**
	 * XORs each char in place with a key chosen by index mod 5, for example index 2 uses 3 and
	 * index 5 uses 108, then interns the result.
	 */
	private static String decodeChars(char chars[]) {
		for (int i = 0, count = chars.length; i < count; i++)
			chars[i] ^= i % 5 == 0 ? 108 : i % 5 == 1 ? 15 : i % 5 == 2 ? 3 : i % 5 == 3 ? 72
					: 76;
		return new String(chars).intern();
	}

	/**
	 * A one-char input is XORed with 76 before decodeChars applies its own key.
	 */
	private static char[] toCharArray(String str) {
		final char[] chars = str.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 76;
		return chars;
	}

	public void dismissDialog(DialogInterface dialog) {
		dialog.dismiss();
	}

	/**
	 * onConfirm runs before the dismiss, so a subclass still sees the open dialog when it acts.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == AlertDialog.BUTTON_POSITIVE) {
			onConfirm();
			dialog.dismiss();
			if (ChannelsActivity.controlFlag == 0)
				return;
		}
		dismissDialog(dialog);
	}
}
