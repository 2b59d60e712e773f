/*
 * Reads one entry from a JSON object into a message, two numbers, a title, a detail and a status
 * code, using key names from a static table that decodeChars builds at class load. Each field is
 * read in its own try block, so a bad field is logged and only that field stays at its default.
 */
package com.media.PobedaTVBox.service;

import org.json.JSONException;
import org.json.JSONObject;

public class PacketInfo {
	private static final String[]keys = new String[] {
		decodeChars(toKeyChars("")),
		decodeChars(toKeyChars("")),
		decodeChars(toKeyChars("")),
		decodeChars(toKeyChars("")),
		decodeChars(toKeyChars("")),
		decodeChars(toKeyChars(""))};
	
	private String message = "";
	private int level = -1;
	private int limit = -1;
	private String title = "";
	private String detail = "";
	private int code = -1;
	
	/**
	 * One-character input is XORed with 82 before decodeChars, whose index 0 uses 58.
	 */
	private static char[]toKeyChars(final String x) {
		char[]c = x.toCharArray();
		if (c.length == 1)
			c[0] = (char)(c[0] ^ 82);
		return c;
	}

	private static String decodeChars(final char[]c) {
		final int l = c.length;
		for (int i = 0; l > i; i++) {
			char d = c[i];
			switch (i % 5) {
				case 0:
					d ^= 58;
					break;
				case 1:
					d ^= 34;
					break;
				case 2:
					d ^= 4;
					break;
				case 3:
					d ^= 33;
					break;
				default:
					d ^= 82;
					break;
			}
			c[i] = d;
		}
		return new String(c).intern();
	}
	
	/**
	 * A missing key leaves its field at the default, -1 for numbers and empty text otherwise.
	 */
	public PacketInfo(final JSONObject o) {
		try {
			if (o.has(keys[4]))
				message = o.getString(keys[4]);
		} catch (JSONException e) { e.printStackTrace(); }
		try {
			if (o.has(keys[2]))
				level = o.getInt(keys[2]);
		} catch (JSONException e) { e.printStackTrace(); }
		try {
			if (o.has(keys[3]))
				limit = o.getInt(keys[3]);
		} catch (JSONException e) { e.printStackTrace(); }
		try {
			if (o.has(keys[5]))
				title = o.getString(keys[5]);
		} catch (JSONException e) { e.printStackTrace(); }
		try {
			if (o.has(keys[1]))
				detail = o.getString(keys[1]);
		} catch (JSONException e) { e.printStackTrace(); }
		try {
			if (o.has(keys[0]))
				code = o.getInt(keys[0]);
		} catch (JSONException e) { e.printStackTrace(); }
	}
	
	public String getMessage() {
		return message;
	}
	
	public int getCode() {
		return code;
	}
	
	public boolean isOk() {
		return 0 == code;
	}

	public String getDetail() {
		return detail;
	}

	/**
	 * Any code below 7 counts, including success 0 and the -1 default for a missing code; so code
	 * 3 is retryable but not ok, and code 7 is neither.
	 */
	public boolean isRetryable() {
		return 7 > code;
	}
	
	
	
	
}
