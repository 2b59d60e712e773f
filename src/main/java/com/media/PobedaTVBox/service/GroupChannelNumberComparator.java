/*
 * Comparator that sorts channels by getNumber() in ascending order; it compares rather than
 * subtracts, so numbers far apart with opposite signs cannot overflow.
 */
package com.media.PobedaTVBox.service;

import java.util.Comparator;

class GroupChannelNumberComparator implements Comparator<Channel> {
    final ChannelGroup owner;

    GroupChannelNumberComparator(ChannelGroup group) {
        owner = group;
    }

    @Override
    public int compare(Channel channel, Channel other) {
        // Example: numbers 3 and 10 give -1, 10 and 3 give 1, and equal numbers give 0.
        return channel.getNumber() == other.getNumber() ? 0 : channel.getNumber() < other.getNumber() ? -1 : 1;
    }
}
