/*
 * A plain data object. The no-argument constructor fills in defaults, and callers then set the
 * channel, times, texts, flags and sort order through the setters. Some fields are read-only, as
 * noted below.
 */
package com.media.PobedaTVBox;

import android.graphics.Color;

// A programme kept in TvDatabase's store and shown as a row of the channel list.
public class EpgProgram {
    private int channelId;
    private long startTime;
    private long endTime;
    private String title;
    private String description;
    private String logo;
    private boolean notify;
    private boolean remind;
    private int sortOrder;
    private String channelName;
    private String category;
    private String replacement;
    private String label;
    private int color;
    private boolean visible;

    public EpgProgram() {
        // The channel id stays -1 until setChannelId is called; the start and end times and the
        // sort order stay 0, and both flags stay false.
        this.channelId = -1;
        // Every string starts empty rather than null, so the getters return non-null text unless a
        // setter is passed null.
        this.title = "";
        this.description = "";
        this.logo = "";
        this.channelName = "";
        // Category, replacement, label, colour and visibility have no setters, so their getters
        // always return these defaults: empty strings, black, and false.
        this.category = "";
        this.replacement = "";
        this.label = "";
        this.color = Color.BLACK;
        this.visible = false;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getTitle() {
        return title;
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getCategory() {
        return category;
    }

    public String getReplacement() {
        return replacement;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public boolean isVisible() {
        return visible;
    }
}
