/*
 * A TextView that shows the current time, choosing its format from the system 24-hour setting.
 * Construction registers a content observer on Settings.System with this view. Detaching
 * unregisters it, and a later attach registers it again. Each attach creates a handler and a
 * ClockTicker and runs the ticker at once. The ticker then reposts itself every second, reading
 * the package-private format, calendar, handler and detached fields, until detached is set.
 */
package com.media.PobedaTVBox.utils;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

public class ClockView extends TextView {
	String format;
	Handler tickHandler;
	Runnable tickRunnable;
	/**
	 * Read by ClockTicker to stop reposting. onAttachedToWindow also reads it to tell that the
	 * observer was unregistered. It starts false because init has already registered.
	 */
	boolean detached = false;
	private TimeFormatObserver settingsObserver;

	Calendar calendar;
	
	public ClockView(Context context) {
		super(context);
		init( context );
	}

	public ClockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init( context );
	}

	private void init(Context context) {
		context.getResources();

		if (calendar == null) {
			calendar = Calendar.getInstance();
		}

		// Settings observer
        settingsObserver = new TimeFormatObserver( this );
        // Registering here at construction is why onAttachedToWindow registers again only after a
        // detach. That avoids a double registration on the first attach.
        getContext().getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, settingsObserver);

		// update format
		updateFormat();
	}

	private boolean is24HourFormat() {
		return DateFormat.is24HourFormat(getContext());
	}

	/**
	 * update the format of time
	 */
	void updateFormat() {
		if( is24HourFormat() ){
			format = ClockView.timeFormat;
		}
		else {
			format = ClockView.otherFormat;
		}
	}

	/**
	 * Decoded once at class load. updateFormat picks between them.
	 */
	private static final String otherFormat = decodeXor(toChars("")), timeFormat = decodeXor(toChars(""));
	private static char[] toChars(String src) {
		char[] chars = src.toCharArray();
		if (chars.length == 1) chars[0] = (char) (chars[0] ^ 99);
		return chars;
	}
	/**
	 * Same scheme as in the other utility classes, but with keys 111, 56, 25, 81 and 99 by
	 * position mod 5.
	 */
	private static String decodeXor(char[] encoded) {
		StringBuilder s  = new StringBuilder();
		for (int i=0; encoded.length>i; i++) {
			char letter = encoded[i];
			switch (i % 5) {case 0: letter = (char) (letter ^ 111); break;case 1: letter = (char) (letter ^ 56); break;case 2: letter = (char) (letter ^ 25); break;case 3: letter = (char) (letter ^ 81); break;default: letter = (char) (letter ^ 99); break;};
			s.append( letter );
		}
		return s.toString().intern();
	}

	@Override
	protected void onAttachedToWindow() {
		// start ticking every second to update time; watch the time settings again after a detach
		if (detached) getContext().getContentResolver().registerContentObserver(
				Settings.System.CONTENT_URI, true, settingsObserver);
		// Must be cleared before the ticker runs, or its first run would return without setting
		// text or rescheduling.
		detached = false;
		super.onAttachedToWindow();
		tickHandler = new Handler();
		tickRunnable = new ClockTicker(this);
		// Runs immediately so the time appears without waiting up to a second.
		tickRunnable.run();
	}

	@Override
	protected void onDetachedFromWindow() {
	    super.onDetachedFromWindow();
	    getContext().getContentResolver().unregisterContentObserver(settingsObserver);

	    // The next pending tick sees this and returns without reposting, which ends the loop.
	    detached = true;
	}

}
