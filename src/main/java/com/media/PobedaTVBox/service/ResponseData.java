/*
 * Holds four lists filled from one JSON response: version entries, VOD genres, VOD languages and
 * stream records, each read from its own array under a key from the strings table. parseJson
 * appends to the lists and never empties them, so an instance is reused by calling clear() first;
 * the getters hand out the live lists rather than copies. getLanguageId then looks up a language
 * code by its message text.
 */
package com.media.PobedaTVBox.service;

import com.media.PobedaTVBox.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseData {
    private ArrayList<VodGenre> genres;
    private ArrayList<VodLanguage> languages;
    private ArrayList<VersionInfo> entries;
    private ArrayList<StreamInfo> records;
    /**
     * Keys by index: 0 version entries, 1 genres, 2 stream records, 3 languages; parseJson reads
     * index 3 before index 2.
     */
    private static final String[] strings = new String[]{xorDecode(stringToChars("")), xorDecode(stringToChars("")), xorDecode(stringToChars("")), xorDecode(stringToChars(""))};

    public ResponseData() {
        super();
        this.genres = new ArrayList<>();
        this.languages = new ArrayList<>();
        this.entries = new ArrayList<>();
        this.records = new ArrayList<>();
    }

    // Decodes an obfuscated string with a repeating five-value XOR key.
    private static String xorDecode(char[] chars) {
        char key;
        int length = chars.length;
        for (int i = 0; length > i; ++i) {
            // The key cycles with period five through the case values, so position 7 uses the case
            // 2 value 100 and position 10 wraps back to 40.
            switch (i % 5) {
                case 0: {
                    key = 40;
                    break;
                }
                case 1: {
                    key = 77;
                    break;
                }
                case 2: {
                    key = 100;
                    break;
                }
                case 3: {
                    key = 125;
                    break;
                }
                default: {
                    key = 106;
                }
            }

            chars[i] = ((char) (chars[i] ^ key));
        }

        return new String(chars).intern();
    }

    private static char[] stringToChars(String value) {
        char[] chars = value.toCharArray();
        // A one-character input is XORed with 106 here and then with 40 in xorDecode; inputs of
        // any other length pass through unchanged.
        if (chars.length == 1) {
            chars[0] = ((char) (chars[0] ^ 106));
        }

        return chars;
    }

    // Returns the code of the first status with the given message, else the first status's code.
    public int getLanguageId(String message) {
        // The fallback starts as the first language's code, or 0 for an empty list; matching uses
        // case-sensitive equals on getMessage().
        int code = this.languages.size() > 0 ? this.languages.get(0).getCode() : 0;
        for (VodLanguage status : this.languages) {
            int matches = status.getMessage().equals(message) ? 1 : 0;
            // When Channel.guard is nonzero the loop stops on the first element and returns 1 or 0
            // for whether that element matched, not a language code.
            if (Channel.guard != 0) {
                code = matches;
                break;
            }

            if (matches != 0) {
                code = status.getCode();
                if (Channel.guard == 0) {
                    return code;
                }
            }

            if (Channel.guard != 0) {
                break;
            }
        }

        return code;
    }

    public ArrayList<VodGenre> getGenres() {
        return this.genres;
    }

    /**
     * A null object leaves the lists as they are. Each of the four arrays is read independently: a
     * missing or mistyped key is printed and skipped, and the remaining arrays are still
     * processed.
     */
    public void parseJson(JSONObject object) {
        VersionInfo entry;
        VodGenre message;
        VodLanguage status;
        StreamInfo record;
        int recordIndex = 0;
        if (object != null) {
            JSONArray array = null;
            try {
                array = object.getJSONArray(ResponseData.strings[0]);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (array != null) {
                for (int i = 0; i < array.length(); ++i) {
                    entry = new VersionInfo();
                    try {
                        // A failing element is still added below, so with Channel.guard at zero
                        // the list gains one entry per array element even when some fail to parse.
                        entry.fromJson(array.getJSONObject(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    this.entries.add(entry);
                    // With Channel.guard nonzero both continues are skipped and the loop breaks
                    // after the first element; the genre, language and record loops follow the
                    // same rule.
                    if (Channel.guard == 0) {
                        continue;
                    }

                    if (Channel.guard == 0) {
                        continue;
                    }

                    break;
                }
            }

            try {
                array = object.getJSONArray(ResponseData.strings[1]);
            } catch (JSONException e) {
                e.printStackTrace();
                array = null;
            }

            // The genre with id 6004 and the AppUtils.newFilmsTitle name is added before any
            // parsed genre and even when the genres array is absent, so it sits ahead of them; a
            // second parseJson call without clear() adds another copy.
            this.genres.add(new VodGenre(6004, AppUtils.newFilmsTitle));
            if (array != null) {
                for (int i = 0; i < array.length(); ++i) {
                    message = new VodGenre();
                    try {
                        message.fromJson(array.getJSONObject(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    this.genres.add(message);
                    if (Channel.guard == 0) {
                        continue;
                    }

                    if (Channel.guard == 0) {
                        continue;
                    }

                    break;
                }
            }

            try {
                array = object.getJSONArray(ResponseData.strings[3]);
            } catch (JSONException e) {
                e.printStackTrace();
                array = null;
            }

            if (array != null) {
                for (int i = 0; i < array.length(); ++i) {
                    status = new VodLanguage();
                    try {
                        status.fromJson(array.getJSONObject(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    this.languages.add(status);
                    if (Channel.guard == 0) {
                        continue;
                    }

                    if (Channel.guard == 0) {
                        continue;
                    }

                    break;
                }
            }

            try {
                array = object.getJSONArray(ResponseData.strings[2]);
            } catch (JSONException e) {
                e.printStackTrace();
                array = null;
            }

            if (array != null) {
                do {
                    // The do-while ends through this return once every record is read; an empty
                    // records array returns before creating any StreamInfo, and a nonzero
                    // Channel.guard stops after one record.
                    if (recordIndex >= array.length()) {
                        return;
                    }

                    record = new StreamInfo();
                    try {
                        record.fromJson(array.getJSONObject(recordIndex));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    this.records.add(record);
                    ++recordIndex;
                }
                while (Channel.guard == 0 && Channel.guard == 0);
            }
        }
    }

    public ArrayList<VodLanguage> getLanguages() {
        return this.languages;
    }

    public ArrayList<VersionInfo> getEntries() {
        return this.entries;
    }

    /**
     * Empties all four lists in place, so lists previously returned by the getters become empty
     * too.
     */
    public void clear() {
        this.genres.clear();
        this.languages.clear();
        this.entries.clear();
        this.records.clear();
    }

    public ArrayList<StreamInfo> getRecords() {
        return this.records;
    }
}
