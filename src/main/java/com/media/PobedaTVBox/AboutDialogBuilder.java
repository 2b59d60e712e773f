package com.media.PobedaTVBox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.media.PobedaTVBox.service.ServiceLocator;

/**
 * Диалоговые функции для окон информации
 */
public abstract class AboutDialogBuilder extends AlertDialog.Builder implements
		DialogInterface.OnClickListener {

	private static final String[] LABELS;
	static {
		final char[][] chars = { toCharArray(""), toCharArray(""),
				toCharArray(""), toCharArray("") };
		LABELS = new String[chars.length];
		for (int i = 0, count = chars.length; i < count; i++)
			LABELS[i] = decodeChars(chars[i]);
	}

	private Context context;
	private TextView copyrightView;

	public abstract void onConfirm();

	public AboutDialogBuilder(Context context) {
		super(context);
		this.context = context;

		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(LABELS[0]);
		final View layout = inflater.inflate(R.layout.about_layout, null);
		setTitle(R.string.information);
		setView(layout);

		copyrightView = (TextView) layout.findViewById(R.id.copyright_text);
		copyrightView.setText(LABELS[2]);

		final TextView prgName = (TextView) layout.findViewById(R.id.prgName);
		if (prgName != null) {
			// If the package lookup throws, the version argument stays empty and the name line is
			// still set.
			String version = "";
			try {
				version = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
			}
			prgName.setText(String.format(LABELS[3], context.getResources()
					.getString(R.string.app_name), version));
		}

		final TextView wndIDView = (TextView) layout.findViewById(R.id.wndID);
		wndIDView.setText(String.format(LABELS[1],
				ServiceLocator.getInstance().getSettings().getId()));

		final TextView titleView = (TextView) layout
				.findViewById(R.id.wndTitle);
		titleView.setText(ServiceLocator.getInstance().getSettings().getTitle());

		setPositiveButton(android.R.string.ok, this);
	}

	/**
	 * XORs each char in place with a key picked by index mod 5, so index 7 uses key 71 and index
	 * 10 uses 117, then interns the result.
	 */
	private static String decodeChars(char chars[]) {
		for (int i = 0, count = chars.length; i < count; i++)
			chars[i] ^= i % 5 == 0 ? 117 : i % 5 == 1 ? 24 : i % 5 == 2 ? 71
					: i % 5 == 3 ? 89 : 36;
		return new String(chars).intern();
	}

	/**
	 * A one-char input is XORed with 36 here before decodeChars applies its own key to it.
	 */
	private static char[] toCharArray(String str) {
		final char[] chars = str.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 36;
		return chars;
	}

	public void dismissDialog(DialogInterface dialog) {
		dialog.dismiss();
	}

	/**
	 * Other buttons skip onConfirm and go through dismissDialog, which subclasses may override.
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
