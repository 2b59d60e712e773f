/*
 * Keeps the viewer's TV settings: timezone, stream server, selected quality, stream URL, interface
 * language, and the server and quality lists they are chosen from. parseSettings reads a nested
 * settings object from a response and then hands the same object to parseStreamServers.
 * parseQualities fills the quality list from a separate response. The constructor also builds
 * fixed pick lists for hours and UTC offsets. The string setters parse integers and keep the old
 * value when the text isn't one.
 */
package com.media.PobedaTVBox.service;

import android.content.Context;

import com.media.PobedaTVBox.AppUtils;

import java.util.ArrayList;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelSettings {
	/**
	 * Key strings for the JSON lookups are built once at class load through toCharsWithKey and
	 * xorDecode, and read by index.
	 */
	private static final String[] encodedStrings = new String[] {
		xorDecode(toCharsWithKey("")),
		xorDecode(toCharsWithKey("")),
		xorDecode(toCharsWithKey("")),
		xorDecode(toCharsWithKey("")),
		xorDecode(toCharsWithKey("")),
		xorDecode(toCharsWithKey("")),
		xorDecode(toCharsWithKey("")),
		xorDecode(toCharsWithKey("")),
		xorDecode(toCharsWithKey("")),
		xorDecode(toCharsWithKey("")),
		xorDecode(toCharsWithKey("")),
		xorDecode(toCharsWithKey("")),
		xorDecode(toCharsWithKey("")),
		xorDecode(toCharsWithKey("")),
		xorDecode(toCharsWithKey("")),
	};

	private KeyBindings parser;
	private ArrayList<String> serverNames = null, serverIds = null;
	/**
	 * In the int and long fields, -1 means no value has been parsed or set yet.
	 */
	private long lastUpdateTime = -1L;
	private boolean loaded = false;
	private int timezone = -1;
	private int streamServer = -1;
	private int selectedQuality = -1;
	private ArrayList<String> hours = null, offsetMinutes = null, offsetLabels = null;
	private ArrayList<QualityTV> qualities;
	private String streamUrl;
	private String language = "";
	
	public ChannelSettings()
	{
		this.serverNames = null;
		this.serverIds = null;
		this.lastUpdateTime = -1L;
		this.loaded = false;
		this.hours = null;
		this.offsetMinutes = null;
		this.offsetLabels = null;
		this.timezone = -1;
		this.streamServer = -1;
		this.selectedQuality = -1;		
		
		this.serverNames = null;
		this.serverIds = null;
		this.lastUpdateTime = -1L;
		this.loaded = false;
		this.streamUrl = "";

		// Часы
		this.hours = new ArrayList<String>();
		// Yields the 24 strings "0" to "23".
		for (long t = 0L; t < 24L; t++) {
			hours.add(Long.toString(t));
		}
		
		// Часовые пояса
        this.offsetMinutes = new ArrayList<String>();
        this.offsetLabels = new ArrayList<String>();
        // t runs from -12 to 11, giving 24 entries matched by index: minutes "-720" to "660" and
        // labels "-12" to "11".
        for (long t = -12L; t < 12L; t++) {
        	offsetMinutes.add(Long.toString(t * 60));
        	offsetLabels.add(Long.toString(t));
        }
        
        // Качество видео
        qualities = new ArrayList<QualityTV>();
        parser = new KeyBindings();
	}

	private static String xorDecode(char[] codedString)
	{
		// Each char is XORed in place with the key at i mod 5, and the resulting string is
		// interned.
		char[] keys = new char[] { 0x4B, 0x6A, 0x21, 0x36, 0x50 };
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
		// Only a one-character input is XORed here; other inputs are returned as they are.
		if (chars.length == 1)
		{
			chars[0] ^= 0x50;
		}
		return chars;
	}

	public int getSelectedQuality() {
		return this.selectedQuality;
	}
	
	/**
	 * Non-numeric text such as "abc" leaves the previous timezone in place.
	 */
	public void setTimezone(String timezone) {
		try {
			this.timezone = Integer.parseInt(timezone);
		} catch (NumberFormatException e) {}
	}

	/**
	 * Replaces both lists by reference and marks the servers as loaded; selectedIndex is not
	 * stored.
	 */
	public void setStreamServers(ArrayList<String> serverNames, ArrayList<String> serverIds, long selectedIndex) {
		this.serverNames = serverNames;
		this.serverIds = serverIds;
		this.loaded = true;
	}

	/**
	 * If the nested settings object is missing, the error is logged and every field keeps its
	 * value. parseStreamServers still runs with null, which only clears the server names. Each
	 * field read has its own try block, so one bad value doesn't stop the rest.
	 */
	public void parseSettings(JSONObject data) {
		JSONObject settingsData = null;
		try {
			settingsData = data.getJSONObject(encodedStrings[5]);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		if (settingsData != null) {
				
			try {
				if (settingsData.has(encodedStrings[0])) {
					this.timezone = settingsData.getInt(encodedStrings[0]);
				}
			} catch (JSONException e) { e.printStackTrace(); }
			
			try {				
				if (settingsData.has(encodedStrings[3])) {
					this.selectedQuality = settingsData.getInt(encodedStrings[3]);
				}
			} catch (JSONException e) { e.printStackTrace(); }

			try {				
				if (settingsData.has(encodedStrings[2])) {
					this.streamServer = settingsData.getInt(encodedStrings[2]);
				}
			} catch (JSONException e) { e.printStackTrace(); }
			
			String tz= "";
			try {
				if (settingsData.has(encodedStrings[6])) {
					tz = settingsData.getString(encodedStrings[6]);
				}
			} catch (JSONException e) { e.printStackTrace(); }
			if (tz == encodedStrings[4]) {
			}
				
			try {
				if (settingsData.has(encodedStrings[1])) {
					this.streamUrl = settingsData.getString(encodedStrings[1]);
				}
			} catch (JSONException e) { e.printStackTrace(); }

		}
		
		// Stream servers
		try { this.parseStreamServers(settingsData); } catch (JSONException e) { e.printStackTrace(); }
	}
	
	/**
	 * Compares the quality saved in app storage with each quality's URL and returns true on the
	 * first match; it returns false when there are no qualities or no saved value.
	 */
	public boolean isCurrentQualityAvailable(Context context)
	{
		if (!hasQualities()) return false;
		String current = AppUtils.getSavedQuality(context);
		if (current.equals("")) return false;
		boolean found = false;
		for (QualityTV quality : qualities)
		{
			found = quality.getUrl().equals(current);
			if (found) break;
		}
		return found;
	}
	public ArrayList<String> getStreamServerIds() {
		return serverIds;
	}

	public void setStreamUrl(String streamUrl) {
		this.streamUrl = streamUrl;
	}

	/**
	 * serverNames is cleared before the null check, so a null argument leaves an empty name list
	 * while the id list is kept.
	 */
	public void parseStreamServers(JSONObject settingsData) throws JSONException {
		if (null != serverNames)
			serverNames.clear();

    	long pos = -1;
        String selected = "";  
        if(settingsData == null) return;
		
		// The selected server id is turned into a string so it can match the ids in the list; for
		// example, 3 becomes "3".
		if(settingsData.has(encodedStrings[2]))
			selected = Long.toString(settingsData.getLong(encodedStrings[2]));
		
		if(settingsData.has(encodedStrings[13])) {
			JSONArray items = settingsData.getJSONArray(encodedStrings[13]);
			if(items != null && items.length() > 0) {
				try {
					ArrayList<String> names = new ArrayList<String>();
					ArrayList<String> ids = new ArrayList<String>();
					    
					// Names and ids are appended separately, so an item missing one key shifts the
					// indices between the two lists. pos is the array index of the item whose id
					// matches the selected one, or -1.
					for(int i = 0; i < items.length();i++) {
						JSONObject item = items.getJSONObject(i);
						if (item.has(encodedStrings[14])) {
							names.add(item.getString(encodedStrings[14]));
						}
							
						if (item.has(encodedStrings[12])) {
							String id = item.getString(encodedStrings[12]);
							ids.add(id);
							if(selected.equals(id)) {
								pos = i;
							}
						}
							
					}

					// The new lists replace the old ones only when the array is present and
					// non-empty; otherwise the names were cleared above and the ids stay.
					this.setStreamServers(names, ids, pos);
				} catch(JSONException e) { e.printStackTrace(); }
			}
		}
	}

	public int getTimezoneOffsetHours() {
		long now = System.currentTimeMillis();
		TimeZone tz = TimeZone.getDefault();
		// Integer division truncates toward zero. UTC+5:30 gives 19800000 ms, then 19800 s, then 5
		// hours; UTC-3:30 gives -3.
		int offset = tz.getOffset(now) / 1000 / 3600; // hours
		return offset;
	}
	
	public void setStreamServer(String serverId) {

		try {
			this.streamServer = Integer.parseInt(serverId);
		} catch (NumberFormatException e) {}
	}
	
	public void parseQualities(JSONObject data) throws JSONException {
		
		// The list is cleared before the array is read, so a missing array throws to the caller
		// and leaves the list empty.
		if (data != null) {
			qualities.clear();			
			JSONArray items = data.getJSONArray(encodedStrings[10]);
			if (items != null) {
				for (int i = 0; i < items.length(); i++) {					
					JSONObject item = items.getJSONObject(i);
					String id = "", url = "";
					if (item.has(encodedStrings[11])) {
						id = item.getString(encodedStrings[11]);
					}
					if (item.has(encodedStrings[8])) {
						url = item.getString(encodedStrings[8]);
					} 

					// Missing keys give empty strings, so every array item adds exactly one entry.
					qualities.add(new QualityTV(id, url));
				}
			}
			// One extra fixed entry is appended after the parsed entries, so a successful parse of
			// an empty array still leaves one quality.
			qualities.add(new QualityTV(encodedStrings[7], encodedStrings[9]));
		}		
	}

	public ArrayList<QualityTV> getQualities() {
		return qualities;
	}

	public void setSelectedQuality(String qualityId) {

		try {
			this.selectedQuality = Integer.parseInt(qualityId);
		} catch (NumberFormatException e) {}
	}

	public ArrayList<String> getHours() {
		return hours;
	}

	/**
	 * Returns a new list of each quality's URL in list order, or null rather than an empty list
	 * when there are no qualities.
	 */
	public ArrayList<String> getQualityIds() {
		if (hasQualities()) {
			ArrayList<String> result = new ArrayList<String>();
			for (QualityTV quality : qualities) {
				result.add(quality.getUrl());
			}
			return result;
		}
		return null;
	}

	public ArrayList<String> getStreamServerNames() {
		return serverNames;
	}

	public ArrayList<String> getOffsetLabels() {
		return offsetLabels;
	}

	/**
	 * Uses the same order as getQualityIds, so a name and an id at the same index belong to the
	 * same quality; returns null when there are none.
	 */
	public ArrayList<String> getQualityNames() {
		if (hasQualities())
		{
			ArrayList<String> qualityNames = new ArrayList<String>();
			for (QualityTV quality : qualities)
			{
				qualityNames.add(quality.getLabel());
			}
			return qualityNames;
		}
		return null;
	}
	public boolean hasQualities()
	{
		return (null != qualities) && (0 < qualities.size());
	}

	public String getStreamUrl() {
		return streamUrl;
	}

	public int getTimezone() {
		return timezone;
	}

	public String getLanguage() {
		return language;
	}

	public void setInterfaceLanguage(String language) {
		this.language = language;
	}

	public KeyBindings getParser() {
		return parser;
	}

	public ArrayList<String> getOffsetMinutes() {
		return offsetMinutes;
	}

	public int getStreamServer() {
		return streamServer;
	}
}
