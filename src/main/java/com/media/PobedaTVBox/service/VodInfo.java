/*
 * Holds descriptive data for one VOD film, built either empty or from a JSON object. reset() first
 * sets every text field to an empty string and creates a fresh item list, so getters return ""
 * rather than null for any key the JSON lacks. The JSON constructor then copies each key that is
 * present, passing description, summary, genre and director through Html.fromHtml to turn markup
 * into plain text, and wraps each element of one array as an InfoItem. Key names come from the
 * strings table, built once when the class is initialized.
 */
package com.media.PobedaTVBox.service;

import android.text.Html;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VodInfo {
    private String country;
    private String id;
    private ArrayList<InfoItem> items;
    private String director;
    private String unused;
    private String description;
    private String summary;
    private String cast;
    private String genre;
    private String duration;
    private String url;
    private String year;
    private static final String[] strings = new String[]{xorDecode(stringToChars("")), xorDecode(stringToChars("")), xorDecode(stringToChars("")), xorDecode(stringToChars("")), xorDecode(stringToChars("")), xorDecode(stringToChars("")), xorDecode(stringToChars("")), xorDecode(stringToChars("")), xorDecode(stringToChars("")), xorDecode(stringToChars("")), xorDecode(stringToChars(""))};

    public VodInfo() {
        super();
        this.reset();
    }

    /**
     * object must not be null, since object.has is called on it directly. Fields are read in the
     * order url, description, summary, year, id, genre, director, country, duration, cast, then
     * items.
     */
    public VodInfo(JSONObject object) {
        super();
        this.reset();
        try {
            if (object.has(VodInfo.strings[6])) {
                this.url = object.getString(VodInfo.strings[6]);
            }

            // Each inner catch only rethrows, so any JSONException lands in the outer handler at
            // the end; fields read before the failure keep their values and all later ones stay at
            // their reset defaults.
            try {
                if (object.has(VodInfo.strings[10])) {
                    // Html.fromHtml(...).toString() drops tags and decodes entities, so "<b>A
                    // &amp; B</b>" becomes "A & B"; year, id, country, duration, cast and url are
                    // kept as raw strings.
                    this.description = Html.fromHtml(object.getString(VodInfo.strings[10])).toString();
                }
            } catch (JSONException e) {
                throw e;
            }

            try {
                if (object.has(VodInfo.strings[4])) {
                    this.summary = Html.fromHtml(object.getString(VodInfo.strings[4])).toString();
                }
            } catch (JSONException e) {
                throw e;
            }

            try {
                if (object.has(VodInfo.strings[5])) {
                    this.year = object.getString(VodInfo.strings[5]);
                }
            } catch (JSONException e) {
                throw e;
            }

            try {
                if (object.has(VodInfo.strings[0])) {
                    this.id = object.getString(VodInfo.strings[0]);
                }
            } catch (JSONException e) {
                throw e;
            }

            try {
                if (object.has(VodInfo.strings[2])) {
                    this.genre = Html.fromHtml(object.getString(VodInfo.strings[2])).toString();
                }
            } catch (JSONException e) {
                throw e;
            }

            try {
                if (object.has(VodInfo.strings[7])) {
                    this.director = Html.fromHtml(object.getString(VodInfo.strings[7])).toString();
                }
            } catch (JSONException e) {
                throw e;
            }

            try {
                if (object.has(VodInfo.strings[1])) {
                    this.country = object.getString(VodInfo.strings[1]);
                }
            } catch (JSONException e) {
                throw e;
            }

            try {
                if (object.has(VodInfo.strings[3])) {
                    this.duration = object.getString(VodInfo.strings[3]);
                }
            } catch (JSONException e) {
                throw e;
            }

            try {
                if (object.has(VodInfo.strings[8])) {
                    this.cast = object.getString(VodInfo.strings[8]);
                }
            } catch (JSONException e) {
                throw e;
            }

            // The items array is optional; when present each element becomes an InfoItem, and the
            // loop leaves the constructor through the return once all are added, or after the
            // first one when Channel.guard is nonzero.
            if (object.has(VodInfo.strings[9])) {
                JSONArray array = object.getJSONArray(VodInfo.strings[9]);
                int i = 0;
                do {
                    if (i >= array.length()) {
                        return;
                    }

                    try {
                        this.items.add(new InfoItem(array.getJSONObject(i)));
                    } catch (JSONException e) {
                        throw e;
                    }

                    ++i;
                }
                while (Channel.guard == 0 && Channel.guard == 0);
            }
        } catch (JSONException e) {
            // Failures are only printed; the constructor still completes and yields a partly
            // filled object.
            e.printStackTrace();
        }
    }

    private void reset() {
        this.description = "";
        this.summary = "";
        this.year = "";
        this.genre = "";
        this.cast = "";
        this.country = "";
        this.director = "";
        this.duration = "";
        this.id = "";
        this.unused = "";
        this.url = "";
        this.items = new ArrayList<>();
    }

    // Decodes an obfuscated string with a repeating five-value XOR key.
    private static String xorDecode(char[] chars) {
        char key;
        int length = chars.length;
        for (int i = 0; length > i; ++i) {
            // The key repeats every five positions, so position 6 uses the case 1 value 31.
            switch (i % 5) {
                case 0: {
                    key = 50;
                    break;
                }
                case 1: {
                    key = 31;
                    break;
                }
                case 2: {
                    key = 87;
                    break;
                }
                case 3: {
                    key = 49;
                    break;
                }
                default: {
                    key = 66;
                }
            }

            chars[i] = ((char) (chars[i] ^ key));
        }

        return new String(chars).intern();
    }

    private static char[] stringToChars(String value) {
        char[] chars = value.toCharArray();
        // A one-character input is XORed with 66 here and again with 50 in xorDecode; other
        // lengths are passed on as copied by toCharArray.
        if (chars.length == 1) {
            chars[0] = ((char) (chars[0] ^ 66));
        }

        return chars;
    }

    public String getDirector() {
        return this.director;
    }

    public void addItem(InfoItem item) {
        this.items.add(item);
    }

    public String getGenre() {
        return this.genre;
    }

    public String getUrl() {
        return this.url;
    }

    public String getCast() {
        return this.cast;
    }

    public String getYear() {
        return this.year;
    }

    public String getCountry() {
        return this.country;
    }

    /**
     * Returns the live list that addItem appends to, not a copy, so changes made through either
     * are visible to both.
     */
    public ArrayList<InfoItem> getItems() {
        return this.items;
    }

    public String getDuration() {
        return this.duration;
    }
}
