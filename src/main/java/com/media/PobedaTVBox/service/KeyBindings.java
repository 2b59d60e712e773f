/*
 * Maps five named remote-control actions to Android key codes and answers whether a pressed key
 * triggers one of them. Action and config names come from a static table that xorDecode builds at
 * class load. loadDefaults fills the map; loadFromJson starts from those defaults and overrides
 * them with entries from a config object. Each public matcher then checks a key code against the
 * stored code plus a few fixed extra codes for that action.
 */
package com.media.PobedaTVBox.service;

import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyBindings {
    private static final String[] KEYS = {xorDecode(toPaddedChars("")), xorDecode(toPaddedChars("")), xorDecode(toPaddedChars("")),
            xorDecode(toPaddedChars("")), xorDecode(toPaddedChars("")), xorDecode(toPaddedChars("")), xorDecode(toPaddedChars("")),
            xorDecode(toPaddedChars("")), xorDecode(toPaddedChars(""))};
    /**
     * Maps action name to key code; both constructors fill it, and loadFromJson reloads the
     * defaults before applying JSON, so the five default names are always present.
     */
    private HashMap<String, Integer> keyCodes = null;

    public KeyBindings() {
        loadDefaults();
    }

    public KeyBindings(JSONObject data) throws JSONException {
        loadFromJson(data);
    }

    /**
     * Each call builds a new map, dropping anything loaded from JSON before.
     */
    private void loadDefaults() {
        this.keyCodes = new HashMap<String, Integer>();
        putKeyCode(KEYS[1], KeyEvent.KEYCODE_0);
        putKeyCode(KEYS[4], KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        putKeyCode(KEYS[3], KeyEvent.KEYCODE_MEDIA_NEXT);
        putKeyCode(KEYS[2], KeyEvent.KEYCODE_PAGE_UP);
        putKeyCode(KEYS[0], KeyEvent.KEYCODE_PAGE_DOWN);
    }

    /**
     * Finds the entry named keyName and tests keyCode against its mapped value and the action's
     * fixed extras; a name with no entry gives false. Example: with defaults, both KEYCODE_0 and
     * KEYCODE_A match the KEYS[1] action, and a code set from JSON matches as well.
     */
    private boolean matchesKeyEntry(String keyName, int keyCode) {
        for (Map.Entry<String, Integer> entry : this.keyCodes.entrySet()) {
            String key = entry.getKey();
            Integer mappedCode = entry.getValue();
            if (!key.equals(keyName)) {
                continue;
            }
            if (keyName.equals(KEYS[1])) {
                // mappedCode is an Integer, and == against an int unboxes it, so this compares
                // values.
                if (keyCode == mappedCode ||
                        keyCode == KeyEvent.KEYCODE_A ||
                        keyCode == KeyEvent.KEYCODE_0 ||
                        keyCode == 10003) {
                    return true;
                }
            } else if (keyName.equals(KEYS[4])) {
                if (keyCode == mappedCode || keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS || keyCode == KeyEvent.KEYCODE_P) {
                    return true;
                }
            } else if (keyName.equals(KEYS[3])) {
                if (keyCode == mappedCode || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT || keyCode == KeyEvent.KEYCODE_N) {
                    return true;
                }
            } else if (keyName.equals(KEYS[2])) {
                if (keyCode == mappedCode || keyCode == KeyEvent.KEYCODE_F) {
                    return true;
                }
            } else if (keyName.equals(KEYS[0])) {
                if (keyCode == mappedCode || keyCode == KeyEvent.KEYCODE_D) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * put replaces an existing value anyway, so a later entry for the same name wins: JSON entries
     * override defaults, and the last duplicate in the array takes effect.
     */
    private void putKeyCode(String keyName, int keyCode) {
        if (this.keyCodes.containsKey(keyName)) {
            this.keyCodes.remove(keyName);
        }
        this.keyCodes.put(keyName, keyCode);
    }

    private static String xorDecode(char[] c) {
        int v = c.length;
        // The buffer is rewritten in place, with the XOR value picked by index modulo 5; index 5
        // starts the cycle again with 84.
        for (int i = 0; v > i; i++) {
            int k;
            switch (i % 5) {
                case 0:
                    k = 84;
                    break;
                case 1:
                    k = 68;
                    break;
                case 2:
                    k = 80;
                    break;
                case 3:
                    k = 90;
                    break;
                default:
                    k = 127;
                    break;
            }
            c[i] = (char) (((char) k) ^ c[i]);
        }
        return new String(c).intern();
    }

    private static char[] toPaddedChars(String s) {
        char[] chars = s.toCharArray();
        // One-character input is XORed with 127 here before xorDecode applies its index-0 value
        // 84.
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 127);
        }
        return chars;
    }

    /**
     * Loads the key codes of the named keys from a JSON configuration object.
     *
     * @throws JSONException if the JSON data is malformed
     */
    public void loadFromJson(JSONObject json) throws JSONException {
        // Defaults are loaded first, so a null object, a missing KEYS[8] config or a missing
        // KEYS[5] array leaves exactly the default bindings.
        loadDefaults();

        // Check if the key array exists in config
        if (json == null || !json.has(KEYS[8])) {
            return;
        }

        // A KEYS[8] value that is not an object throws JSONException to the caller, with only the
        // defaults loaded.
        JSONObject config = json.getJSONObject(KEYS[8]);
        if (!config.has(KEYS[5])) {
            return;
        }

        JSONArray keyArray = config.getJSONArray(KEYS[5]);
        if (keyArray == null) {
            return;
        }

        for (int i = 0; i < keyArray.length(); i++) {
            // An array element that is not an object throws JSONException out of the method, and
            // entries already applied stay in place.
            JSONObject item = keyArray.getJSONObject(i);
            if (item == null) {
                continue;
            }

            String keyName = "";
            if (item.has(KEYS[7])) {
                keyName = item.getString(KEYS[7]);
            }

            int keyCode = -1;
            if (item.has(KEYS[6])) {
                // The code is read as text and parsed, so a value of "92" gives 92; text such as
                // "9a" is logged and the entry skipped.
                String keyCodeStr = item.getString(KEYS[6]);
                try {
                    keyCode = Integer.parseInt(keyCodeStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    keyCode = -1;
                }
            }

            // Only add valid key entries
            if (!keyName.equals("") && keyCode != -1) {
                putKeyCode(keyName, keyCode);
            }
        }
    }

    /**
     * Each matcher tests one action; the previous action also accepts KEYCODE_MEDIA_PREVIOUS and
     * KEYCODE_P whatever the config says.
     */
    public boolean matchesPreviousKey(int keyCode) {
        return matchesKeyEntry(KEYS[4], keyCode);
    }

    public boolean matchesPageDownKey(int keyCode) {
        return matchesKeyEntry(KEYS[0], keyCode);
    }

    public boolean matchesNextKey(int keyCode) {
        return matchesKeyEntry(KEYS[3], keyCode);
    }

    public boolean matchesSortOrderKey(int keyCode) {
        return matchesKeyEntry(KEYS[1], keyCode);
    }

    public boolean matchesPageUpKey(int keyCode) {
        return matchesKeyEntry(KEYS[2], keyCode);
    }
}
