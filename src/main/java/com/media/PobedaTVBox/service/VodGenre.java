/*
 * Holds a numeric code and a text message, filled either through the constructors and setters or
 * from a JSON object. The two JSON key names are not written out: they are built once, when the
 * class loads, by passing each through stringToChars and then xorDecode. fromJson always resets
 * first, so any key that is absent or of the wrong type leaves its default (-1 or an empty
 * message). Parse errors are printed and do not stop the other key from being read.
 */
package com.media.PobedaTVBox.service;

import org.json.JSONException;
import org.json.JSONObject;

public class VodGenre {
    private int code;
    private String message;
    /**
     * Index 0 is the key that fromJson reads as the code and index 1 the key it reads as the
     * message; both are interned once at class load.
     */
    private static final String[] strings = new String[]{xorDecode(stringToChars("")), xorDecode(stringToChars(""))};

    public VodGenre() {
        super();
        this.reset();
    }

    public VodGenre(int code, String message) {
        super();
        this.code = code;
        this.message = message;
    }

    /**
     * -1 and an empty message serve as the "no value" state; the no-argument constructor and
     * fromJson both start from it.
     */
    private void reset() {
        this.code = -1;
        this.message = "";
    }

    // Decodes an obfuscated string with a repeating five-value XOR key.
    private static String xorDecode(char[] chars) {
        char key;
        int length = chars.length;
        // The key value cycles with the position modulo 5, so the same character decodes
        // differently at different places; for example position 7 gives 7 % 5 = 2 and uses the
        // third value. The array is changed in place.
        for (int i = 0; length > i; ++i) {
            switch (i % 5) {
                case 0: {
                    key = 107;
                    break;
                }
                case 1: {
                    key = 103;
                    break;
                }
                case 2: {
                    key = 49;
                    break;
                }
                case 3: {
                    key = 25;
                    break;
                }
                default: {
                    key = 108;
                }
            }

            chars[i] = ((char) (chars[i] ^ key));
        }

        // Interning makes equal decoded keys share one String instance.
        return new String(chars).intern();
    }

    private static char[] stringToChars(String value) {
        char[] chars = value.toCharArray();
        // A one-character input is XORed here with the same value the default case uses, and then
        // again in xorDecode with the position-0 value; longer inputs reach xorDecode unchanged.
        if (chars.length == 1) {
            chars[0] = ((char) (chars[0] ^ 108));
        }

        return chars;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A null object leaves the reset defaults. If getInt throws, the code stays at the -1 that
     * reset set, and the message is still read afterwards.
     */
    public void fromJson(JSONObject object) {
        this.reset();
        if (object != null) {
            if (object.has(VodGenre.strings[0])) {
                try {
                    this.code = object.getInt(VodGenre.strings[0]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (object.has(VodGenre.strings[1])) {
                try {
                    this.message = object.getString(VodGenre.strings[1]);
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
