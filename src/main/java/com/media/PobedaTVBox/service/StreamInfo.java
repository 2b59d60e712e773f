/*
 * Holds one stream entry, made of an integer code, a label and a URL, filled from a JSON object
 * whose three key names are XOR-decoded once when the class loads. fromJson resets every field
 * first and then copies each key the object has. A missing key, a null object or a value of the
 * wrong type leaves that field at its default of -1 or an empty string, with the parse error
 * printed rather than thrown.
 */
package com.media.PobedaTVBox.service;

import org.json.JSONException;
import org.json.JSONObject;

public class StreamInfo {
    /**
     * Index 0 names the code key, 1 the label key and 2 the URL key, in the same order fromJson
     * reads them.
     */
    private static final String[] KEYS = {xorDecode(toPaddedChars("")), xorDecode(toPaddedChars("")), xorDecode(toPaddedChars(""))};
    private int code = -1;
    private String label = "";
    private String url = "";

    public int getCode() {
        return this.code;
    }

    /**
     * Calling this again on another object fully replaces the earlier values, because resetFields
     * runs before any key is read.
     */
    public void fromJson(JSONObject json) {
        resetFields();
        if (json != null) {
            if (json.has(KEYS[0])) {
                try {
                    this.code = json.getInt(KEYS[0]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (json.has(KEYS[1])) {
                try {
                    this.label = json.getString(KEYS[1]);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
            if (json.has(KEYS[2])) {
                try {
                    this.url = json.getString(KEYS[2]);
                } catch (JSONException e3) {
                    e3.printStackTrace();
                }
            }
        }
    }

    private void resetFields() {
        this.code = -1;
        this.label = "";
        this.url = "";
    }

    public String getLabel() {
        return this.label;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Same cyclic XOR scheme as the other decoders, but with keys 57, 15, 31, 43 and 126; the
     * array is modified in place before it is wrapped in a String.
     */
    private static String xorDecode(char[] c) {
        int v = c.length;
        for (int i = 0; v > i; i++) {
            char c2;
            switch (i % 5) {
                case 0:
                    c2 = 57;
                    break;
                case 1:
                    c2 = 15;
                    break;
                case 2:
                    c2 = 31;
                    break;
                case 3:
                    c2 = 43;
                    break;
                default:
                    c2 = 126;
                    break;
            }
            c[i] = (char) (c2 ^ c[i]);
        }
        return new String(c).intern();
    }

    /**
     * Only a one-character input is pre-XORed, with 126; longer inputs are returned as they are.
     */
    private static char[] toPaddedChars(String s) {
        char[] toCharArray = s.toCharArray();
        if (toCharArray.length == 1) {
            toCharArray[0] = (char) (toCharArray[0] ^ 126);
        }
        return toCharArray;
    }
}
