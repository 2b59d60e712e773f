/*
 * Holds one info entry's title, text, link, date and category, read from a JSON object, with the
 * text converted from HTML to plain text. Every field starts as "", so any key absent from the
 * JSON reads back as "".
 */
package com.media.PobedaTVBox.service;

import android.text.Html;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoItem {
	/**
	 * Lookup keys are built once at class load through toCharsWithKey and xorDecode.
	 */
	private static final String[] encodedStrings = new String[] {
		xorDecode(toCharsWithKey("")),
		xorDecode(toCharsWithKey("")),
		xorDecode(toCharsWithKey("")),
		xorDecode(toCharsWithKey("")),
		xorDecode(toCharsWithKey(""))
	};
	
	private String link;
	private String title;
	private String text;
	private String date;
	private String category;
	
	public InfoItem()
	{
		reset();
	}

	private void reset() {
		this.link = "";
		this.title = "";
		this.date = "";
		this.text = "";
		this.category = "";
		
	}

	private static String xorDecode(char[] codedString)
	{
		char[] keys = new char[] { 0x4A, 0x1F, 0x3F, 0x41, 0x25 };
		int len = codedString.length;
		for (int i = 0; i < len; ++i)
		{
			codedString[i] ^= keys[i % 5];
		}
		return new String(codedString).intern();
	}

	private static char[] toCharsWithKey(String str)
	{
		char[] chars = str.toCharArray();
		if (chars.length == 1)
		{
			chars[0] ^= 0x25;
		}
		return chars;
	}   	


	/**
	 * item must be non-null. Each inner catch rethrows to the outer one, so the first
	 * JSONException stops parsing and all remaining fields stay "".
	 */
	public InfoItem(JSONObject item)
	{
		reset();
		try {			
			
			if (item.has(encodedStrings[1]))
				this.title = item.getString(encodedStrings[1]);			
			try {
				if(item.has(encodedStrings[0]))
					this.text = Html.fromHtml(item.getString(encodedStrings[0])).toString();
			} catch (JSONException e) { throw e; }
			
			try {
				if(item.has(encodedStrings[3]))
					this.link = item.getString(encodedStrings[3]);
			} catch (JSONException e) { throw e; }
			
			try {
				if(item.has(encodedStrings[2]))
					this.date = item.getString(encodedStrings[2]);
			} catch (JSONException e) { throw e; }
			
			try {
				if(item.has(encodedStrings[4]))
					this.category = item.getString(encodedStrings[4]);
			} catch (JSONException e) { throw e; }
			
		} catch (JSONException e) { e.printStackTrace(); }
	}

	public String getTitle() {
		return this.title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getDate() {
		return this.date;
	}

	public String getCategory() {
		return this.category;
	}

	public String getText() {
		return this.text;
	}
	
	public String getLink() {
		return this.link;
	}
}
