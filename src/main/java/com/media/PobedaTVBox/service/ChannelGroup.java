/*
 * Holds one channel group's names, color, position and channel list, and fills them from a JSON
 * object in parseJson. When the plain or local name is empty, the name getters fall back to the
 * default name. During parsing, the group's color is read first and then stamped onto each
 * channel. Channels whose qualities don't include the service locator's current quality are
 * dropped. The rest are sorted with a comparator bound to this group and then replace the old
 * list.
 */
package com.media.PobedaTVBox.service;

import android.graphics.Color;

import com.media.PobedaTVBox.AppUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelGroup {
	/**
	 * Key strings are built once at class load by passing each literal through toCharsWithKey and
	 * then xorDecode; parseJson reads them by index.
	 */
	private static final String[] encodedStrings = new String[] {
		xorDecode(toCharsWithKey("")),
		xorDecode(toCharsWithKey("")),
		xorDecode(toCharsWithKey("")),
		xorDecode(toCharsWithKey("")),
		xorDecode(toCharsWithKey("")),
		xorDecode(toCharsWithKey(""))
	};
	private String defaultName;
	private String name;
	private String localName;
	private int color;
	private int position;
	private ArrayList<Channel> channels;
	
	public ChannelGroup()
	{
		reset();		
	}
	
	/**
	 * Copies field values but not the list: the new group and g share the same channels ArrayList,
	 * so a change to one group's channels shows in the other.
	 */
	public ChannelGroup(ChannelGroup g)
	{
		reset();
		setPosition(g.getPosition());
		setDefaultName(g.getDefaultName());
		setName(g.getName());
		this.color = g.getColor();
		this.channels = g.getChannels();
		this.localName = g.getLocalName();
	}

	/**
	 * Position -1 marks a group with no position yet. Black is the starting color, and parseJson
	 * also falls back to it when a color string can't be parsed.
	 */
	private void reset() {
		setPosition(-1);
		setDefaultName("");
		setName("");
		this.color = Color.BLACK;
		this.channels = new ArrayList<Channel>();
		this.localName = "";
	}

	/**
	 * XORs each char in place with the key at index i mod 5, so index 5 reuses the first key; the
	 * passed array is modified and the result is interned.
	 */
	private static String xorDecode(char[] codedString)
	{
		char[] keys = new char[] { 0x0A, 0x09, 0x54, 0x70, 0x1F };
		int len = codedString.length;
		for (int i = 0; i < len; ++i)
		{
			codedString[i] ^= keys[i % 5];
		}
		return new String(codedString).intern();
	}

	/**
	 * Only a one-character string has its single char XORed here; longer strings pass through
	 * unchanged to xorDecode.
	 */
	private static char[] toCharsWithKey(String str)
	{
		char[] chars = str.toCharArray();
		if (chars.length == 1)
		{
			chars[0] ^= 0x1F;
		}
		return chars;
	}   	

	public int getColor() {
		return this.color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setLocalName(String localName) {
		this.localName = localName;
	}
	
	/**
	 * Each field has its own try block, so a bad value under one key is logged and the other keys
	 * still load; a null item leaves the group untouched.
	 */
	public void parseJson(JSONObject item) {		
		JSONArray channelArray = null;
		if(item != null) {
			try {
				if(item.has(encodedStrings[5]))
					setDefaultName(item.getString(encodedStrings[5]));
				
			} catch (JSONException e) { e.printStackTrace(); }
			try {
				if(item.has(encodedStrings[1]))
					setLocalName(item.getString(encodedStrings[1]));
				
			} catch (JSONException e) { e.printStackTrace(); }
			
			try {
				if(item.has(encodedStrings[0]))
					setName(item.getString(encodedStrings[0]));
				
			} catch (JSONException e) { e.printStackTrace(); }
			// A color string that can't be read or parsed ends as Color.BLACK rather than keeping
			// the previous color.
			try {
				if(item.has(encodedStrings[3])) {
					String sColor;
					try {
						sColor = item.getString(encodedStrings[3]);
					} catch (JSONException e) {
						e.printStackTrace();
						sColor = "";
					}
					try {
						this.color = Color.parseColor(sColor);
					} catch (IllegalArgumentException e) { this.color = Color.BLACK; }
				}									
				
			} catch (IllegalArgumentException e) { throw e; }
			
			try {
				if(item.has(encodedStrings[2]))
					setPosition(item.getInt(encodedStrings[2]));
				
			} catch (JSONException e) { e.printStackTrace(); }

			try {
				if(item.has(encodedStrings[4]))
					channelArray = item.getJSONArray(encodedStrings[4]);
				
			} catch (JSONException e) { e.printStackTrace(); }
			
			// The old channels are cleared even when the JSON has no channel array, which leaves
			// the group empty.
			this.channels.clear();
			
			ArrayList<Channel> tempChannels = new ArrayList<Channel>();
			if(channelArray != null && channelArray.length() > 0) {
				for(int j = 0; j < channelArray.length();j++) {
					Channel cChannel = new Channel();
					try {
						JSONObject channelItem = channelArray.getJSONObject(j);

						cChannel.updateFromJson(channelItem);
						
					} catch (JSONException e) { e.printStackTrace(); }
					catch (IllegalArgumentException e) { throw e; }

					// Each channel takes the group's color, so the color must be parsed before
					// this loop runs.
					cChannel.setColor(this.color);

					// A channel is kept only if its qualities include the current quality from
					// ServiceLocator; the others are skipped before sorting.
					if(!AppUtils.containsCurrentQuality(cChannel.getQualities(), ServiceLocator.getInstance().getCurrentQuality())) continue;
					tempChannels.add(cChannel);
				}

				Collections.sort(tempChannels, new GroupChannelNumberComparator(this));

				for (Channel c: tempChannels)
				{
					this.channels.add(c);					
				}
			}
		}
	}

	public String getName() {
		// Example: name "" with defaultName "Sport" gives "Sport"; any non-empty name wins.
		return (this.name.equals("")) ? this.defaultName : this.name;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLocalName() {
		return (this.localName.equals("")) ? this.defaultName : this.localName;
	}

	public void setDefaultName(String defaultName) {
		this.defaultName = defaultName;
	}	

	public ArrayList<Channel> getChannels() {
		return this.channels;
	}

	public int getPosition() {
		return this.position;
	}

	public String getDefaultName() {
		return this.defaultName;
	}
	
	
}
