/*
 * Channel holds one TV channel's identity, display fields, time values, tags and stream qualities,
 * and passes them between components through Parcelable. updateFromJson fills it from a server
 * object: top-level keys go straight to setters, and splitTags and parseQualities rebuild the two
 * lists. A nested object is then handed twice to parseMetadata, first as primary to set category,
 * logo, startTime and catchup, then as secondary to set description, imageUrl, endTime and expiry.
 * writeToParcel and Channel(Parcel) must write and read the fields in the same order. Equality and
 * hashing use channelId alone.
 */
package com.media.PobedaTVBox.service;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.util.pb;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Channel implements Parcelable {
    private boolean favorite;
    private String category;
    private int channelId;
    private int color;
    private int number;
    private String description;
    private String epg;
    private String imageUrl;
    private String label;
    private String logo;
    private String name;
    private String replacement;
    private String subtitle;
    /**
     * Filled by parseQualities, where each entry's label is its array index as text and its url is
     * the array element; containsQuality searches the urls.
     */
    private ArrayList<QualityTV> qualities;
    /**
     * Rebuilt by splitTags from one delimited string; containsTag and hasMultipleTags read it.
     */
    private ArrayList<String> tags;
    private boolean enabled;
    private boolean locked;
    private boolean protectedChannel;
    /**
     * catchup and expiry pair with startTime and endTime: parseMetadata sets startTime and catchup
     * from the primary object, and endTime and expiry from the secondary one, using the same two
     * keys.
     */
    private long catchup;
    private long expiry;
    /**
     * Set to the current wall-clock millis by the default constructor and at the start of every
     * updateFromJson call; the copy constructor and the parcel carry it over unchanged.
     */
    private long lastModified;
    /**
     * Read with getLong from the nested streams object in updateFromJson.
     */
    private long position;
    private long startTime;
    private long endTime;

    /**
     * Lookup strings used by index: JSON keys, the tag separator regex, the title format, the
     * label search text and the value that makes parseMetadata skip a time key. Each entry is
     * built at class load by toCharArray and then decodeString. The positions are part of the
     * contract, so swapping two entries silently swaps which JSON key feeds which field.
     */
    private static final String[] stringTable = {
            decodeString(toCharArray("")),
            decodeString(toCharArray("")),
            decodeString(toCharArray("")),
            decodeString(toCharArray("")),
            decodeString(toCharArray("")),
            decodeString(toCharArray("")),
            decodeString(toCharArray("")),
            decodeString(toCharArray("")),
            decodeString(toCharArray("")),
            decodeString(toCharArray("")),
            decodeString(toCharArray("")),
            decodeString(toCharArray("")),
            decodeString(toCharArray("")),
            decodeString(toCharArray("")),
            decodeString(toCharArray("")),
            decodeString(toCharArray("")),
            decodeString(toCharArray("")),
            decodeString(toCharArray("")),
            decodeString(toCharArray("")),
            decodeString(toCharArray("")),
            decodeString(toCharArray(""))
    };

    // Счётчик записей в Parcel; ненулевое значение прерывает циклы после первого шага
    public static int guard;

    public static final Creator<Channel> CREATOR = new ChannelParcelCreator();

    /**
     * Defaults mark an unset channel: id -1, number -1, empty strings, black color, enabled and
     * unlocked, and empty lists. Because the subtitle is empty, it is not a separator; setting
     * only a subtitle turns it into one.
     */
    public Channel() {
        this.setChannelId(-1);
        this.setName("");
        this.setCategory("");
        this.setDescription("");
        this.logo = "";
        this.imageUrl = "";
        this.setStartTime(0);
        this.setEndTime(0);
        this.setCatchup(0);
        this.setExpiry(0);
        this.setEnabled(true);
        this.setReplacement("");
        this.setLocked(false);
        this.color = Color.BLACK;
        this.number = -1;
        this.label = "";
        this.protectedChannel = false;
        this.subtitle = "";
        this.favorite=false;
        this.setPosition(0);
        this.lastModified = System.currentTimeMillis();
        this.epg = "";
        this.tags = new ArrayList<String>();
        this.qualities = new ArrayList<QualityTV>();
    }

    /**
     * Copies every field of channel. The tag strings and QualityTV objects are the same instances
     * as in the source, but both lists are new, so adding or removing entries on the copy leaves
     * the source's lists unchanged.
     */
    public Channel(Channel channel) {
        this.setChannelId(channel.getChannelId());
        this.setName(channel.getName());
        this.setCategory(channel.getCategory());
        this.setDescription(channel.getDescription());
        this.setEnabled(channel.isEnabled());
        this.setReplacement(channel.getReplacement());
        this.setStartTime(channel.getStartTime());
        this.setCatchup(channel.getCatchup());
        this.setEndTime(channel.getEndTime());
        this.setExpiry(channel.getExpiry());
        this.setLocked(channel.isLocked());
        this.color = channel.getColor();
        this.number = channel.getNumber();
        this.label = channel.getLabel();
        this.logo = channel.getLogo();
        this.imageUrl = channel.getImageUrl();
        this.protectedChannel = channel.isProtected();
        this.subtitle = channel.getSubtitle();
        this.favorite= channel.isFavorite();
        this.setPosition(channel.getPosition());
        this.lastModified = channel.lastModified;
        this.setEpg(channel.getEpg());

        this.tags = new ArrayList<String>();
        copyTags:
        {
            // A null source list leaves the copy with an empty list rather than null.
            if (channel.getTags() != null) {
                for (String tag : channel.getTags()) {
                    tags.add(tag);
                    if (guard != 0) break copyTags;
                }
            }
            this.qualities = new ArrayList<QualityTV>();
        }

        // Reads the field directly rather than through getQualities; a null source list is skipped
        // and the copy's list stays empty.
        if (channel.qualities != null) {
            for (QualityTV q : channel.qualities) {
                qualities.add(q);
                if (guard != 0) break;
            }
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Inserting, removing or
     * reordering a read on one side only shifts every later value into the wrong field. Booleans
     * come back from single bytes, and any nonzero byte means true.
     */
    public Channel(Parcel in) {
        channelId = in.readInt();
        name = in.readString();
        category = in.readString();
        description = in.readString();
        logo = in.readString();
        imageUrl = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        catchup = in.readLong();
        expiry = in.readLong();
        replacement = in.readString();
        enabled = in.readByte() != 0;
        locked = in.readByte() != 0;
        color = in.readInt();
        number = in.readInt();
        label = in.readString();
        protectedChannel = in.readByte() != 0;
        subtitle = in.readString();
        favorite = in.readByte() != 0;
        position = in.readLong();
        lastModified = in.readLong();
        epg = in.readString();
        // readStringList fills an existing list, so one is allocated first.
        tags = new ArrayList<String>();
        in.readStringList(tags);
        // createTypedArrayList builds each element through QualityTV.CREATOR and returns null if
        // the writer stored a null list.
        qualities = in.createTypedArrayList(QualityTV.CREATOR);
        if (guard != 0) {
            pb.a = !pb.a;
        }
    }

    /**
     * Writes 24 values in a fixed order that Channel(Parcel) mirrors; flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(channelId);
        dest.writeString(name);
        dest.writeString(category);
        dest.writeString(description);
        dest.writeString(logo);
        dest.writeString(imageUrl);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(catchup);
        dest.writeLong(expiry);
        dest.writeString(replacement);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeInt(color);
        dest.writeInt(number);
        dest.writeString(label);
        dest.writeByte((byte) (protectedChannel ? 1 : 0));
        dest.writeString(subtitle);
        dest.writeByte((byte) (favorite ? 1 : 0));
        dest.writeLong(position);
        dest.writeLong(lastModified);
        dest.writeString(epg);
        dest.writeStringList(tags);
        dest.writeTypedList(qualities);
        if (pb.a) {
            guard++;
        }
    }

    /**
     * Clears the current tags, then splits tagString on the regex at stringTable[6]. String.split
     * drops trailing empty pieces, so input made only of separators yields a zero-length array,
     * and the else branch stores the whole string as a single tag. An empty string splits into one
     * empty tag.
     */
    private void splitTags(String tagString) {
        tags.clear();
        String[] split = tagString.split(stringTable[6]);
        if (split.length != 0) {
            for (String s : split) {
                tags.add(s);
                if (guard != 0) {
                    break;
                }
            }
        } else {
            tags.add(tagString);
        }
    }

    /**
     * Runs only when the key at stringTable[5] is present; otherwise the existing list is kept.
     * Each array element becomes a QualityTV labeled by its index, so a three-element array gives
     * labels "0", "1" and "2". The list is cleared first, so an exception on element i leaves only
     * the elements before i, and the exception goes to updateFromJson.
     */
    private void parseQualities(JSONObject data) throws JSONException {
        if (data.has(stringTable[5])) {
            qualities.clear();
            JSONArray jsonArray = data.getJSONArray(stringTable[5]);
            for (int i = 0; i < jsonArray.length(); i++) {
                String q = jsonArray.getString(i);
                qualities.add(new QualityTV(String.valueOf(i), q));
                if (guard != 0) {
                    break;
                }
            }
        }
    }

    /**
     * Обновляет информацию о канале из JSON-объекта.
     */
    public void updateFromJson(JSONObject data) {
        JSONObject archive = null;
        JSONObject streams = null;
        // The timestamp is set before the null check, so even a null argument marks the channel as
        // modified.
        lastModified = System.currentTimeMillis();
        if (data != null) {
            // Each key sits in its own try block. A missing key leaves the old value, and a badly
            // typed one is logged and skipped without stopping the keys after it, so this call is
            // a partial update, not a reset.
            try {
                if (data.has(stringTable[13])) {
                    setChannelId(data.getInt(stringTable[13]));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                if (data.has(stringTable[15])) {
                    setName(data.getString(stringTable[15]));
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            try {
                if (data.has(stringTable[19])) {
                    setReplacement(data.getString(stringTable[19]));
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }

            try {
                if (data.has(stringTable[10])) {
                    // Only a value equal to 1 locks the channel; 0, 2 or any other number unlocks
                    // it. The protected flag below follows the same rule.
                    setLocked(data.getLong(stringTable[10]) == 1);
                }
            } catch (JSONException e3) {
                e3.printStackTrace();
            }

            try {
                if (data.has(stringTable[18])) {
                    setProtected(data.getLong(stringTable[18]) == 1);
                }
            } catch (JSONException e4) {
                e4.printStackTrace();
            }

            // streams stays null when this key is missing or does not hold an object, and then
            // position, metadata and archive are all skipped.
            if (data.has(stringTable[16])) {
                try {
                    streams = data.getJSONObject(stringTable[16]);
                } catch (JSONException e5) {
                    e5.printStackTrace();
                }
            }

            try {
                if (data.has(stringTable[9])) {
                    setNumber(data.getInt(stringTable[9]));
                }
            } catch (JSONException e6) {
                e6.printStackTrace();
            }

            try {
                if (data.has(stringTable[20])) {
                    setEpg(data.getString(stringTable[20]));
                }
            } catch (JSONException e7) {
                e7.printStackTrace();
            }

            try {
                if (data.has(stringTable[11])) {
                    splitTags(data.getString(stringTable[11]));
                }
            } catch (JSONException e8) {
                e8.printStackTrace();
            }

            try {
                // Метод parseQualities может выбрасывать JSONException
                this.parseQualities(data);
            } catch (JSONException e9) {
                e9.printStackTrace();
            }

            if (streams != null) {
                try {
                    if (streams.has(stringTable[12])) {
                        setPosition(streams.getLong(stringTable[12]));
                    }
                } catch (JSONException e10) {
                    e10.printStackTrace();
                }

                JSONObject metadata = null;
                try {
                    // getJSONObject throws when the key is absent, which leaves metadata null;
                    // parseMetadata ignores null, so a missing primary block changes none of its
                    // fields.
                    metadata = streams.getJSONObject(stringTable[17]);
                } catch (JSONException e11) {
                    e11.printStackTrace();
                }
                parseMetadata(metadata, true);

                try {
                    // The archive block is parsed after the primary one with isPrimary false, so
                    // it feeds description, imageUrl, endTime and expiry.
                    archive = streams.getJSONObject(stringTable[14]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                parseMetadata(archive, false);
            }
        }
    }

    // Универсальный метод парсинга метаданных
    private void parseMetadata(JSONObject data, boolean isPrimary) {
        // Each of the four keys maps to one of two setters chosen by isPrimary, so one parser
        // serves both nested blocks; a null object changes nothing.
        if (data != null) {
            try {
                if (data.has(stringTable[1])) {
                    if (isPrimary) {
                        setCategory(data.getString(stringTable[1]));
                        if (guard != 0) {
                            setDescription(data.getString(stringTable[1]));
                        }
                    } else {
                        setDescription(data.getString(stringTable[1]));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                if (data.has(stringTable[0])) {
                    if (isPrimary) {
                        setLogo(data.getString(stringTable[0]));
                        if (guard != 0) {
                            setImageUrl(data.getString(stringTable[0]));
                        }
                    } else {
                        setImageUrl(data.getString(stringTable[0]));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // The time key is skipped when its value, read as text, equals stringTable[2]; a
                // numeric value is compared in its string form. A value that passes this check but
                // is not numeric makes getInt throw, and the field keeps its old value.
                if (data.has(stringTable[3])
                        && !stringTable[2].equals(data.getString(stringTable[3]))) {
                    if (isPrimary) {
                        setStartTime(data.getInt(stringTable[3]));
                        if (guard != 0) {
                            setEndTime(data.getInt(stringTable[3]));
                        }
                    } else {
                        setEndTime(data.getInt(stringTable[3]));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // Same skip rule as above, applied to the catchup and expiry pair.
                if (data.has(stringTable[4])
                        && !stringTable[2].equals(data.getString(stringTable[4]))) {
                    if (isPrimary) {
                        setCatchup(data.getInt(stringTable[4]));
                        if (guard != 0) {
                            setExpiry(data.getInt(stringTable[4]));
                        }
                    } else {
                        setExpiry(data.getInt(stringTable[4]));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Takes a long but stores an int through a narrowing cast, keeping only the low 32 bits:
     * 4294967297 becomes 1 and 2147483648 becomes -2147483648.
     */
    public void setChannelId(long channelId) {
        this.channelId = (int) channelId;
    }

    public String getDescription() {
        return description;
    }

    public int getChannelId() {
        return this.channelId;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setEndTime(long time) {
        this.endTime = time;
    }

    public void setStartTime(long time) {
        this.startTime = time;
    }

    public long getCatchup() {
        return this.catchup;
    }

    public void setCatchup(long time) {
        this.catchup = time;
    }

    public long getExpiry() {
        return this.expiry;
    }

    public void setExpiry(long time) {
        this.expiry = time;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        // Replaces every literal occurrence of stringTable[8] in label with the current
        // replacement field, so setReplacement must run first. Both label and replacement must be
        // non-null, or String.replace throws NullPointerException.
        this.label = label.replace(stringTable[8], replacement);
    }

    public boolean isProtected() {
        return protectedChannel;
    }

    public void setProtected(boolean protectedChannel) {
        this.protectedChannel = protectedChannel;
    }

    public String getCategory() {
        return category;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public String getReplacement() {
        return this.replacement;
    }

    public void setReplacement(String replacement) {
        this.replacement = replacement;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enableState) {
        this.enabled = enableState;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getEpg() {
        return epg;
    }

    public void setEpg(String epg) {
        this.epg = epg;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public long getLastModified() {
        return this.lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public String getDisplayTitle() {
        // Formats number and name through the pattern at stringTable[7], passing the number as
        // text; formatTitleWithNumber uses the same pattern with a caller-supplied number instead
        // of the stored one.
        return String.format(stringTable[7], Long.toString(getNumber()), getName());
    }

    public String formatTitleWithNumber(int number) {
        return String.format(stringTable[7], Integer.toString(number), getName());
    }

    @Override
    public boolean equals(Object obj) {
        // Only channelId is compared, so two channels with different names but the same id are
        // equal, and default channels and separators, which all carry id -1, are equal to one
        // another. hashCode returns the same id, which keeps hash-based collections consistent
        // with this.
        return obj != null && obj instanceof Channel && channelId == ((Channel) obj).channelId;
    }

    @Override
    public int hashCode() {
        return channelId;
    }

    public boolean isSeparator() {
        // A separator is a row with a subtitle but no id and no name: subtitle "A", id -1 and name
        // "" give true, and any id other than -1 gives false.
        return !subtitle.equals("") && getChannelId() == -1 && getName().equals("");
    }

    public boolean containsTag(String tag) {
        // Uses an exact, case-sensitive match against each tag; an empty list gives false.
        for (String t : getTags()) {
            if (t.equals(tag)) {
                return true;
            }
            if (guard != 0) {
                break;
            }
        }
        return false;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public ArrayList<QualityTV> getQualities() {
        return qualities;
    }

    public boolean containsQuality(String quality) {
        // Matches against each quality's url, not its label; an empty list gives false.
        for (QualityTV q : getQualities()) {
            if (q.getUrl().equals(quality)) {
                return true;
            }
            if (guard != 0) {
                break;
            }
        }
        return false;
    }

    public boolean hasMultipleTags() {
        // True only for two or more tags. splitTags always stores at least one, so a tag string
        // without separators gives false.
        return tags != null && tags.size() > 1;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * XORs each char in place with one of five fixed values chosen by its position modulo 5, then
     * interns the result so equal strings share one instance. The passed array is modified, and an
     * empty array yields an empty string.
     */
    private static String decodeString(char[] chars) {
        char[] buffer = chars;
        int length = buffer.length;
        for (int i = 0; length > i; i++) {
            char temp = buffer[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 124;
                    break;
                case 1:
                    key = 104;
                    break;
                case 2:
                    key = 123;
                    break;
                case 3:
                    key = 100;
                    break;
                default:
                    key = 16;
                    break;
            }
            buffer[i] = (char) (temp ^ key);
        }
        return new String(buffer).intern();
    }

    /**
     * A one-character string gets an extra XOR before decodeString; strings of any other length
     * pass through unchanged.
     */
    private static char[] toCharArray(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            char temp = chars[0];
            chars[0] = (char) (temp ^ 16);
        }
        return chars;
    }
}
