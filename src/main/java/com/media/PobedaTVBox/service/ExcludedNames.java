/*
 * Holds a fixed table of names and answers whether a given name matches one of them, ignoring
 * case. Each entry is built once at class load by passing a literal through toPaddedChars and then
 * decodeChars. The table is static and shared by every instance.
 */
package com.media.PobedaTVBox.service;

public class ExcludedNames {
    public static final String[] names = {decodeChars(toPaddedChars("")),
            decodeChars(toPaddedChars("")), decodeChars(toPaddedChars("")),
            decodeChars(toPaddedChars("")), decodeChars(toPaddedChars("")),
            decodeChars(toPaddedChars("")), decodeChars(toPaddedChars("")),
            decodeChars(toPaddedChars(""))};

    public ExcludedNames() {
        init();
    }

    private void init() {
    }

    /**
     * Decodes in place by XORing each char with a key picked by its index mod 5 (85, 32, 65, 83,
     * then 113), so index 7 uses 7 % 5 = 2 and key 65; interning returns one shared String
     * instance per distinct value.
     */
    private static String decodeChars(char[] c) {
        int v = c.length;
        for (int i = 0; v > i; i++) {
            int k;
            switch (i % 5) {
                case 0:
                    k = 85;
                    break;
                case 1:
                    k = 32;
                    break;
                case 2:
                    k = 65;
                    break;
                case 3:
                    k = 83;
                    break;
                default:
                    k = 113;
                    break;
            }
            c[i] = (char) (((char) k) ^ c[i]);
        }
        return new String(c).intern();
    }

    /**
     * Only a one-character string is pre-XORed here, with 113, so its char ends up XORed with both
     * 113 and 85; longer strings pass through unchanged.
     */
    private static char[] toPaddedChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 113;
        }
        return chars;
    }

    /**
     * Returns true on the first case-insensitive match and false after the whole table is scanned;
     * equalsIgnoreCase returns false for null, so a null name is never excluded.
     */
    public boolean isExcluded(String name) {
        boolean result = false;
        for (String excludedName : names) {
            if (excludedName.equalsIgnoreCase(name)) {
                result = true;
                return result;
            }
        }
        return result;
    }
}
