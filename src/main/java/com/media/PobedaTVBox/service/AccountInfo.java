/*
 * Parses an account reply: a nested object gives title, name, description and a numeric id, the
 * whole reply is handed to a ChannelSettings, and an array of entries becomes PacketInfo objects.
 * Field names come from a static table that xorDecode builds at class load from stringToChars's
 * buffers. parseJson always resets state first, so the getters show only the latest reply, or
 * defaults where parsing failed.
 */
package com.media.PobedaTVBox.service;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfo {
    private String title;
    private String name;
    private String description;
    private int count;
    private ChannelSettings info;
    private ArrayList<PacketInfo> items;
    private static final String[] strings = new String[]{xorDecode(stringToChars("")), xorDecode(stringToChars("")), xorDecode(stringToChars("")), xorDecode(stringToChars("")), xorDecode(stringToChars("")), xorDecode(stringToChars(""))};
    private int channelId;

    public AccountInfo() {
        this.reset();
    }

    /**
     * Defaults are empty texts, id -1 and count 0, with a new item list and a new ChannelSettings,
     * so lists or settings taken earlier through the getters are not refilled by a later parse.
     */
    private void reset() {
        this.title = "";
        this.name = "";
        this.description = "";
        this.channelId = -1;
        this.count = 0;
        this.items = new ArrayList<>();
        this.info = new ChannelSettings();
    }

    // Decodes an obfuscated string with a repeating five-value XOR key.
    private static String xorDecode(char[] chars) {
        char key;
        int length = chars.length;
        // The buffer is overwritten in place; as an example, index 7 falls in case 2 and is XORed
        // with 68, and index 5 starts the cycle again with 13.
        for (int i = 0; length > i; ++i) {
            switch (i % 5) {
                case 0: {
                    key = 13;
                    break;
                }
                case 1: {
                    key = 50;
                    break;
                }
                case 2: {
                    key = 68;
                    break;
                }
                case 3: {
                    key = 110;
                    break;
                }
                default: {
                    key = 26;
                }
            }

            chars[i] = ((char) (chars[i] ^ key));
        }

        return new String(chars).intern();
    }

    private static char[] stringToChars(String value) {
        char[] chars = value.toCharArray();
        // A one-character value is XORed with 26 here and then with 13 in xorDecode, since index 0
        // uses 13.
        if (chars.length == 1) {
            chars[0] = ((char) (chars[0] ^ 26));
        }

        return chars;
    }

    public String getName() {
        return this.name;
    }

    public void parseHeader(JSONObject object) {
    }

    public ChannelSettings getInfo() {
        return this.info;
    }

    public void parseJson(JSONObject object) {
        this.reset();
        JSONObject data = null;
        // getJSONObject throws when strings[4] is missing or is not an object; data then stays
        // null, and every field keeps its reset default.
        try {
            data = object.getJSONObject(AccountInfo.strings[4]);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (data != null) {
            // Each field is read only when its key is present, and a value of the wrong type is
            // logged and leaves just that field at its default.
            if (data.has(AccountInfo.strings[2])) {
                try {
                    this.title = data.getString(AccountInfo.strings[2]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (data.has(AccountInfo.strings[5])) {
                try {
                    this.name = data.getString(AccountInfo.strings[5]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (data.has(AccountInfo.strings[3])) {
                try {
                    this.description = data.getString(AccountInfo.strings[3]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (data.has(AccountInfo.strings[0])) {
                try {
                    this.channelId = data.getInt(AccountInfo.strings[0]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // ChannelSettings gets the whole reply object, not the nested data object.
            this.info.parseSettings(object);
            JSONArray array = null;
            try {
                array = data.getJSONArray(AccountInfo.strings[1]);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // An element that is not an object is logged and skipped, so items can end up shorter
            // than the array.
            if (array != null) {
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); ++i) {
                        PacketInfo item = null;
                        try {
                            item = new PacketInfo(array.getJSONObject(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (item != null) {
                            this.items.add(item);
                        }

                        // The loop moves on to the next element only while Channel.guard is zero;
                        // any other value ends it after the first element.
                        if (Channel.guard == 0) {
                            continue;
                        }

                        if (Channel.guard == 0) {
                            continue;
                        }

                        break;
                    }
                }
            }
        }
    }

    public int getId() {
        return this.channelId;
    }

    public String getDescription() {
        return this.description;
    }

    public String getTitle() {
        return this.title;
    }

    public ArrayList<PacketInfo> getItems() {
        return this.items;
    }
}
