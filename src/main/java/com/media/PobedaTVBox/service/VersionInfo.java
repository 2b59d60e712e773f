/*
 * Holds a version code and name parsed from JSON, with the two key names XOR-decoded at class
 * load. Both the constructor and each fromJson call reset the fields to -1 and an empty string. A
 * missing key, a null object or a type error therefore leaves that default in place, and the error
 * is printed rather than thrown.
 */
package com.media.PobedaTVBox.service;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionInfo {
    /**
     * fromJson reads the code from index 1 and the name from index 0, the reverse of the field
     * order below.
     */
    private static final String[] KEYS = {decode(toPaddedChars("")), decode(toPaddedChars(""))};
    private int code;
    private String name;

    public VersionInfo() {
        resetFields();
    }

    private void resetFields() {
        this.code = -1;
        this.name = "";
    }

    /**
     * Cycles keys 112, 15, 102, 61 and 29 by index mod 5; for example, the char at index 3 is
     * XORed with 61.
     */
    private static String decode(char[] c) {
        int v = c.length;
        for (int i = 0; v > i; i++) {
            int k;
            switch (i % 5) {
                case 0:
                    k = 112;
                    break;
                case 1:
                    k = 15;
                    break;
                case 2:
                    k = 102;
                    break;
                case 3:
                    k = 61;
                    break;
                default:
                    k = 29;
                    break;
            }
            c[i] = (char) (((char) k) ^ c[i]);
        }
        return new String(c).intern();
    }

    /**
     * Only a one-character input is pre-XORed, with 29, before decode runs over it.
     */
    private static char[] toPaddedChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 29);
        }
        return chars;
    }

    public int getCode() {
        return this.code;
    }

    public void fromJson(JSONObject json) {
        resetFields();
        if (json != null) {
            if (json.has(KEYS[1])) {
                try {
                    this.code = json.getInt(KEYS[1]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (json.has(KEYS[0])) {
                try {
                    this.name = json.getString(KEYS[0]);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    public String getName() {
        return this.name;
    }
}
