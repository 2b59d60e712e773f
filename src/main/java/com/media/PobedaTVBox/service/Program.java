/*
 * Program is one schedule entry: a title, a description, start and end times as ints, an id and a
 * timestamp. It can start from defaults, from a Parcel in the order writeToParcel uses, or from a
 * JSON object whose keys come from the decoded constants. The JSON path sets the start first and
 * derives a default end, then lets an explicit end, title and description override them, cleaning
 * text with a regex replacement. The id and timestamp are never set from JSON, only through
 * setters.
 */
package com.media.PobedaTVBox.service;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Program implements Parcelable {
    /**
     * Each constant is decoded once at class load. PATTERN is used as a regex and REPLACEMENT as
     * its replacement text in replaceAll, where $ and backslash have special meaning.
     */
    private static final String KEY_START= decodeString(toCharArray(""));
    private static final String KEY_TITLE= decodeString(toCharArray(""));
    private static final String KEY_END= decodeString(toCharArray(""));
    private static final String REPLACEMENT= decodeString(toCharArray(""));
    private static final String KEY_DESCRIPTION= decodeString(toCharArray(""));
    private static final String PATTERN= decodeString(toCharArray(""));


    private String description;
    private String title;
    private long programId;
    private int startTime;
    private int endTime;
    private long timestamp;

    public static final Creator<Program> CREATOR = new ProgramParcelCreator();


    // Конструктор по умолчанию — устанавливает значения по умолчанию
    public Program() {
        resetDefaults();
    }

    // Конструктор для десериализации из Parcel
    public Program(Parcel in) {
        // Must read in the same order writeToParcel writes: title, description, start, end, id,
        // timestamp.
        title = in.readString();
        description = in.readString();
        startTime = in.readInt();
        endTime = in.readInt();
        programId = in.readLong();
        timestamp = in.readLong();
    }

    // Конструктор для создания из JSON-объекта
    public Program(JSONObject data) {
        // Инициализация значений по умолчанию
        resetDefaults();

        try {
            // Установка времени начала
            if (data.has(KEY_START)) {
                startTime = data.getInt(KEY_START);
                // For example, a start of 1000 with no end key gives an end of 8200; the end key,
                // read next, overrides it when present.
                endTime = startTime + 7200; // Конец по умолчанию — начало плюс 7200
            }

            // Установка времени окончания (если есть)
            try {
                if (data.has(KEY_END)) {
                    endTime = data.getInt(KEY_END);
                }
            } catch (JSONException e) {
                // Rethrowing hands the error to the outer catch, so a bad end value also skips
                // title and description, while the start already read stays set.
                throw e;
            }

            // Установка названия программы
            try {
                if (data.has(KEY_TITLE)) {
                    // Every match of PATTERN in the title is replaced, not just the first.
                    title = data.getString(KEY_TITLE).replaceAll(PATTERN, REPLACEMENT);
                }
            } catch (JSONException e) {
                throw e;
            }

            // Установка описания программы
            try {
                if (data.has(KEY_DESCRIPTION)) {
                    description = data.getString(KEY_DESCRIPTION).replaceAll(PATTERN, REPLACEMENT);
                }
            } catch (JSONException e) {
                throw e;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Устанавливает значения по умолчанию
    private void resetDefaults() {
        title = "";
        description = "";
        startTime = 0;
        endTime = 0;
        // JSON-built programs keep -1 and 0 here, because that constructor never sets programId or
        // timestamp.
        programId = -1;
        timestamp = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeInt(startTime);
        dest.writeInt(endTime);
        dest.writeLong(programId);
        dest.writeLong(timestamp);
    }
    public int getEndTime() {
        return this.endTime;
    }

    public long getProgramId() {
        return programId;
    }

    public int getStartTime() {
        return this.startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setEndTime(int time) {
        this.endTime = time;
    }

    public void setProgramId(long id) {
        this.programId = id;
    }

    public void setStartTime(int time) {
        this.startTime = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean matchesTimeSlot(Program other) {
        // Compares only start and end, not the title; other must be non-null.
        return startTime == other.getStartTime() && endTime == other.getEndTime();
    }

    public String getDisplayText() {
        // Joins with one space even when description is empty, so title "News" gives "News ".
        return title + " " + description;
    }

    public void replaceTitle(String newTitle) {
        // Has the same effect as setTitle.
        title = newTitle;
    }

    public void setTimestamp(long time) {
        this.timestamp = time;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Uses the same scheme as Channel's helpers but with its own XOR values, so the two classes'
     * string tables are not interchangeable.
     */
    private static char[] toCharArray(String str) {
        char[] chars = str.toCharArray();
        if (chars.length == 1) {
            char b = chars[0];
            chars[0] = (char) (b ^ 77);
        }
        return chars;
    }

    private static String decodeString(char[] chars) {
        char[] buffer = chars;
        int length = buffer.length;
        for (int i = 0; length > i; i++) {
            char temp = buffer[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 111;
                    break;
                case 1:
                    key = 84;
                    break;
                case 2:
                    key = 97;
                    break;
                case 3:
                    key = 101;
                    break;
                default:
                    key = 77;
                    break;
            }
            buffer[i] = (char) (temp ^ key);
        }
        return new String(buffer).intern();
    }
}
