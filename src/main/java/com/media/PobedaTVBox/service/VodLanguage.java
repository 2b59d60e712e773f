/*
 * Reads a numeric code and a message from a JSON object, looking both up by key names that are
 * built once at class load through stringToChars and xorDecode. Unlike VodGenre, the key at index
 * 1 holds the code and the key at index 0 holds the message, and the values are settable only
 * through fromJson. Every call to fromJson resets to -1 and an empty message first, so missing or
 * ill-typed keys leave those defaults.
 */
package com.media.PobedaTVBox.service;

import org.json.JSONException;
import org.json.JSONObject;

public class VodLanguage {
    private int code;
    private String message;
    /**
     * Index 1 is looked up as the code and index 0 as the message, which is the reverse of
     * VodGenre's order.
     */
    private static final String[] strings = new String[]{xorDecode(stringToChars("")), xorDecode(stringToChars(""))};

    public VodLanguage() {
        super();
        this.reset();
    }

    private void reset() {
        this.code = -1;
        this.message = "";
    }

    // Decodes an obfuscated string with a repeating five-value XOR key.
    private static String xorDecode(char[] chars) {
        char key;
        int length = chars.length;
        // The key is chosen by position modulo 5; for example, position 5 wraps back to the first
        // value. The array is rewritten in place before the String is built from it.
        for (int i = 0; length > i; ++i) {
            switch (i % 5) {
                case 0: {
                    key = 48;
                    break;
                }
                case 1: {
                    key = 78;
                    break;
                }
                case 2: {
                    key = 54;
                    break;
                }
                case 3: {
                    key = 114;
                    break;
                }
                default: {
                    key = 82;
                }
            }

            chars[i] = ((char) (chars[i] ^ key));
        }

        return new String(chars).intern();
    }

    private static char[] stringToChars(String value) {
        char[] chars = value.toCharArray();
        // A single-character input gets a first XOR here with the default-case value, then the
        // position-0 XOR in xorDecode.
        if (chars.length == 1) {
            chars[0] = ((char) (chars[0] ^ 82));
        }

        return chars;
    }

    /**
     * Each key is read independently: a JSONException on one is printed and leaves that field at
     * its reset value, while the other is still read.
     */
    public void fromJson(JSONObject object) {
        this.reset();
        if (object != null) {
            if (object.has(VodLanguage.strings[1])) {
                try {
                    this.code = object.getInt(VodLanguage.strings[1]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (object.has(VodLanguage.strings[0])) {
                try {
                    this.message = object.getString(VodLanguage.strings[0]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }
}
