/*
 * Describes one catalogue item, with a title, cover, genre, year, description, duration, quality
 * and a protected flag. It is loaded from JSON and passed between Android components as a
 * Parcelable. fromJson resets every field and then copies each of thirteen optional keys, whose
 * names are XOR-decoded into KEYS when the class loads. The state field serves as the id and as a
 * marker: 6001 and 6002 turn an item into a previous-page or next-page entry of a paged list.
 * writeToParcel and the Parcel constructor must keep the same field order, or every later field is
 * misread.
 */
package com.media.PobedaTVBox.service;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Video implements Parcelable {
    /**
     * Each fromJson step reads one entry by index: 0 quality, 1 path, 2 title, 3 description, 4
     * state, 5 release year, 6 unique key, 7 duration, 8 cover URL, 9 genre, 10 protected flag, 11
     * order, 12 progress.
     */
    private static final String[] KEYS = {xorDecode(toPaddedChars("")), xorDecode(toPaddedChars("")), xorDecode(toPaddedChars("")),
            xorDecode(toPaddedChars("")), xorDecode(toPaddedChars("")), xorDecode(toPaddedChars("")),
            xorDecode(toPaddedChars("")), xorDecode(toPaddedChars("")), xorDecode(toPaddedChars("")), xorDecode(toPaddedChars("")),
            xorDecode(toPaddedChars("")), xorDecode(toPaddedChars("")), xorDecode(toPaddedChars(""))};
    private int duration;
    private String title;
    private String coverUrl;
    private String path;
    private String genre;
    private String releaseYear;
    private String description;
    private boolean protectedFilm;
    private int quality;
    private int state;
    private int order;

    private String uniqueKey;
    private int progress;

    public void setProtected(boolean isProtected) {
        this.protectedFilm = isProtected;
    }

    /**
     * True for the sentinel set by markNextPageItem, and also when 6002 arrives as the state value
     * in JSON.
     */
    public boolean isNextPageItem() {
        return this.state == 6002;
    }

    public String getReleaseYear() {
        return this.releaseYear;
    }

    public boolean isPreviousPageItem() {
        return this.state == 6001;
    }

    public String getGenre() {
        return this.genre;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The id is the state field, so a marked page item reports 6001 or 6002 as its id.
     */
    public int getId() {
        return this.state;
    }

    public String getDisplayTitle() {
        return getTitle();
    }

    public int getOrder() {
        return this.order;
    }

    /**
     * The country comes from the path field, which fromJson fills from KEYS[1].
     */
    public String getCountry() {
        return this.path;
    }

    public String getTitle() {
        return this.title;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public boolean isProtected() {
        return this.protectedFilm;
    }

    /**
     * An empty key counts as absent; this is the case after resetFields when the JSON has no
     * unique-key entry.
     */
    public boolean hasNoUniqueKey() {
        return this.uniqueKey.equals("");
    }

    /**
     * Turns this item into the next-page entry and clears its cover URL; all other fields keep
     * their values.
     */
    public void markNextPageItem() {
        this.state = 6002;
        this.coverUrl = "";
    }

    public int getDuration() {
        return this.duration;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Same as markNextPageItem but with the previous-page sentinel 6001.
     */
    public void markPreviousPageItem() {
        this.state = 6001;
        this.coverUrl = "";
    }

    /**
     * Writes twelve values in a fixed order that the Parcel constructor reads back one for one;
     * the boolean goes out as a single byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.state);
        parcel.writeString(this.title);
        parcel.writeString(this.genre);
        parcel.writeString(this.coverUrl);
        parcel.writeInt(this.quality);
        parcel.writeInt(this.duration);
        parcel.writeInt(this.order);
        parcel.writeString(this.releaseYear);
        parcel.writeString(this.description);
        parcel.writeString(this.path);
        parcel.writeString(this.uniqueKey);
        parcel.writeByte(this.protectedFilm ? (byte) 1 : (byte) 0);
    }

    /**
     * Starts with the same defaults fromJson resets to: -1 for state, quality, order and progress,
     * 0 for duration, empty strings, and not protected.
     */
    public Video() {
        resetFields();
    }

    /**
     * Reads in exactly the order writeToParcel writes; any nonzero byte restores the protected
     * flag as true.
     */
    public Video(Parcel in) {
        this.state = in.readInt();
        this.title = in.readString();
        this.genre = in.readString();
        this.coverUrl = in.readString();
        this.quality = in.readInt();
        this.duration = in.readInt();
        this.order = in.readInt();
        this.releaseYear = in.readString();
        this.description = in.readString();
        this.path = in.readString();
        this.uniqueKey = in.readString();
        this.protectedFilm = in.readByte() != (byte) 0;
    }

    /**
     * The Android framework reads this static CREATOR field when it rebuilds a Video from a
     * Parcel.
     */
    public static final Creator<Video> CREATOR = new VideoParcelCreator();

    /**
     * Runs first in fromJson, so no value from an earlier parse survives when the next object
     * lacks that key.
     */
    private void resetFields() {
        this.state = -1;
        this.title = "";
        this.genre = "";
        this.coverUrl = "";
        this.quality = -1;
        this.duration = 0;
        this.order = -1;
        this.releaseYear = "";
        this.description = "";
        this.path = "";
        this.uniqueKey = "";
        this.progress = -1;
        this.protectedFilm = false;
    }

    /**
     * Each key is copied only if present; a JSONException, such as a non-numeric value for an int
     * field, is printed and leaves that field at its reset default while the remaining keys are
     * still read.
     */
    public void fromJson(JSONObject json) {
        resetFields();
        if (json != null) {
            if (json.has(KEYS[4])) {
                try {
                    this.state = json.getInt(KEYS[4]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (json.has(KEYS[12])) {
                try {
                    this.progress = json.getInt(KEYS[12]);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
            if (json.has(KEYS[2])) {
                try {
                    this.title = json.getString(KEYS[2]);
                } catch (JSONException e3) {
                    e3.printStackTrace();
                }
            }
            if (json.has(KEYS[11])) {
                try {
                    this.order = json.getInt(KEYS[11]);
                } catch (JSONException e4) {
                    e4.printStackTrace();
                }
            }
            if (json.has(KEYS[5])) {
                try {
                    this.releaseYear = json.getString(KEYS[5]);
                } catch (JSONException e5) {
                    e5.printStackTrace();
                }
            }
            if (json.has(KEYS[9])) {
                try {
                    this.genre = json.getString(KEYS[9]);
                } catch (JSONException e6) {
                    e6.printStackTrace();
                }
            }
            if (json.has(KEYS[7])) {
                try {
                    this.duration = json.getInt(KEYS[7]);
                } catch (JSONException e7) {
                    e7.printStackTrace();
                }
            }
            if (json.has(KEYS[0])) {
                try {
                    this.quality = json.getInt(KEYS[0]);
                } catch (JSONException e8) {
                    e8.printStackTrace();
                }
            }
            if (json.has(KEYS[8])) {
                try {
                    this.coverUrl = json.getString(KEYS[8]);
                } catch (JSONException e9) {
                    e9.printStackTrace();
                }
            }
            if (json.has(KEYS[3])) {
                try {
                    this.description = json.getString(KEYS[3]);
                } catch (JSONException e10) {
                    e10.printStackTrace();
                }
            }
            if (json.has(KEYS[1])) {
                try {
                    this.path = json.getString(KEYS[1]);
                } catch (JSONException e11) {
                    e11.printStackTrace();
                }
            }
            if (json.has(KEYS[6])) {
                try {
                    this.uniqueKey = json.getString(KEYS[6]);
                } catch (JSONException e12) {
                    e12.printStackTrace();
                }
            }
            if (json.has(KEYS[10])) {
                try {
                    // Only the integer 1 marks the item protected; 0, 2 or any other number leaves
                    // it unprotected.
                    this.protectedFilm = json.getInt(KEYS[10]) == 1;
                } catch (JSONException e13) {
                    e13.printStackTrace();
                }
            }
        }
    }

    /**
     * Cyclic XOR with keys 85, 28, 118, 103 and 46 chosen by index mod 5; for example, index 7
     * gives 7 % 5 = 2 and key 118.
     */
    private static String xorDecode(char[] c) {
        int v = c.length;
        for (int i = 0; v > i; i = i + 1) {
            int k;
            switch (i % 5) {
                case 0:
                    k = 85;
                    break;
                case 1:
                    k = 28;
                    break;
                case 2:
                    k = 118;
                    break;
                case 3:
                    k = 103;
                    break;
                default:
                    k = 46;
                    break;
            }
            c[i] =(char)(((char) k) ^ c[i]);
        }
        return new String(c).intern();
    }

    /**
     * A one-character input is pre-XORed with 46 here, so its single char is XORed with both 46
     * and 85 in total; longer inputs are unchanged.
     */
    private static char[] toPaddedChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 46);
        }
        return chars;
    }
}
