package com.media.PobedaTVBox.service;

import com.media.PobedaTVBox.ChannelsActivity;

/**
 * Holds a pending channel switch until it is committed to the activity.
 */
public class PendingChannelSwitch {
    private static PendingChannelSwitch instance = null;

    private ChannelsActivity activity = null;
    private int index;
    private long position;

    PendingChannelSwitch() {
        reset();
    }

    /**
     * Gets the singleton instance of PendingChannelSwitch.
     *
     * @return The singleton instance
     */
    public static PendingChannelSwitch getInstance() {
        if (instance == null) {
            instance = new PendingChannelSwitch();
        }
        return instance;
    }

    /**
     * Sets the pending channel switch parameters.
     *
     * @param channelIndex The index of the channel to switch to
     * @param pos The pending position
     */
    public void setPending(int channelIndex, long pos) {
        index = channelIndex;
        position = pos;
    }

    /**
     * Sets the activity that will execute the channel switch.
     *
     * @param channelsActivity The ChannelsActivity instance
     */
    public void setActivity(ChannelsActivity channelsActivity) {
        activity = channelsActivity;
    }

    /**
     * Commits the pending channel switch to the activity and resets the state.
     *
     * @param protectedChannel Whether the channel needs the parental code
     */
    public void commit(boolean protectedChannel) {
        if (activity != null) {
            // Only commit if we have valid parameters
            if (index != -1 && position != 0) {
                activity.switchChannel(index, position, activity.getBaseOffset() + activity.getExtraOffset(), protectedChannel);
            }
            reset();
        }
    }

    /**
     * Resets the pending switch state.
     */
    public void reset() {
        index = -1;
        position = 0;
    }
}
