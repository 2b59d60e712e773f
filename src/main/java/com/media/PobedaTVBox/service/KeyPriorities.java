package com.media.PobedaTVBox.service;

import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyPriorities {
    private static final String[] KEYS = {xorDecode(toPaddedChars("")), xorDecode(toPaddedChars("")), xorDecode(toPaddedChars("")),
            xorDecode(toPaddedChars("")), xorDecode(toPaddedChars("")), xorDecode(toPaddedChars("")), xorDecode(toPaddedChars("")),
            xorDecode(toPaddedChars("")), xorDecode(toPaddedChars(""))};
    private HashMap<String, Integer> priorities = null;

    public KeyPriorities() {
        loadDefaults();
    }

    public KeyPriorities(JSONObject data) throws JSONException {
        loadFromJson(data);
    }

    private void loadDefaults() {
        this.priorities = new HashMap<String, Integer>();
        putPriority(KEYS[1], 7);
        putPriority(KEYS[4], 88);
        putPriority(KEYS[3], 87);
        putPriority(KEYS[2], 92);
        putPriority(KEYS[0], 93);
    }

    private boolean matchesKeyEntry(String keyName, int keyCode) {
        for (Map.Entry<String, Integer> entry : this.priorities.entrySet()) {
            String key = entry.getKey();
            Integer priority = entry.getValue();
            boolean matched = key.equals(keyName);
            if (!matched) {
                continue;
            }
            if (keyName.equals(KEYS[1])) {
                if (keyCode == priority ||
                        keyCode == KeyEvent.KEYCODE_A ||
                        keyCode == KeyEvent.KEYCODE_0 ||
                        keyCode == 10003) {
                    return true;
                }
            } else if (keyName.equals(KEYS[4])) {
                if (keyCode == priority || keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS || keyCode == KeyEvent.KEYCODE_P) {
                    return true;
                }
            } else if (keyName.equals(KEYS[3])) {
                if (keyCode == priority || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT || keyCode == KeyEvent.KEYCODE_N) {
                    return true;
                }
            } else if (keyName.equals(KEYS[2])) {
                if (keyCode == priority || keyCode == KeyEvent.KEYCODE_F) {
                    return true;
                }
            } else if (keyName.equals(KEYS[0])) {
                if (keyCode == priority || keyCode == KeyEvent.KEYCODE_D) {
                    return true;
                }
            }
        }
        return false;
    }

    private void putPriority(String keyName, int keyCode) {
        if (this.priorities.containsKey(keyName)) {
            this.priorities.remove(keyName);
        }
        this.priorities.put(keyName, keyCode);
    }

    private static String xorDecode(char[] c) {
        int v = c.length;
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
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 127);
        }
        return chars;
    }

    /**
     * Loads key priorities from a JSON configuration object.
     *
     * @throws JSONException if the JSON data is malformed
     */
    public void loadFromJson(JSONObject json) throws JSONException {
        loadDefaults();

        // Check if priorities array exists in config
        if (json == null || !json.has(KEYS[8])) {
            return;
        }

        JSONObject config = json.getJSONObject(KEYS[8]);
        if (!config.has(KEYS[5])) {
            return;
        }

        JSONArray priorityArray = config.getJSONArray(KEYS[5]);
        if (priorityArray == null) {
            return;
        }

        for (int i = 0; i < priorityArray.length(); i++) {
            JSONObject item = priorityArray.getJSONObject(i);
            if (item == null) {
                continue;
            }

            String keyName = "";
            if (item.has(KEYS[7])) {
                keyName = item.getString(KEYS[7]);
            }

            int keyCode = -1;
            if (item.has(KEYS[6])) {
                String keyCodeStr = item.getString(KEYS[6]);
                try {
                    keyCode = Integer.parseInt(keyCodeStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    keyCode = -1;
                }
            }

            // Only add valid priority entries
            if (!keyName.equals("") && keyCode != -1) {
                putPriority(keyName, keyCode);
            }
        }
    }

    public boolean matchesKeyA(int keyCode) {
        return matchesKeyEntry(KEYS[4], keyCode);
    }

    public boolean matchesKeyB(int keyCode) {
        return matchesKeyEntry(KEYS[0], keyCode);
    }

    public boolean matchesKeyC(int keyCode) {
        return matchesKeyEntry(KEYS[3], keyCode);
    }

    public boolean matchesKeyD(int keyCode) {
        return matchesKeyEntry(KEYS[1], keyCode);
    }

    public boolean matchesKeyE(int keyCode) {
        return matchesKeyEntry(KEYS[2], keyCode);
    }
}
