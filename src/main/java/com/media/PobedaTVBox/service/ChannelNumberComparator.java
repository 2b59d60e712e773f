/*
 * Orders channels by ascending number for sorting; equal numbers compare as 0, so a stable sort
 * keeps such channels in their existing order.
 */
package com.media.PobedaTVBox.service;

import java.util.Comparator;

class ChannelNumberComparator implements Comparator<Channel> {
    final ChannelRepository owner;

    ChannelNumberComparator(ChannelRepository source) {
        this.owner = source;
    }

    @Override
    public int compare(Channel lhs, Channel rhs) {
        if (lhs.getNumber() == rhs.getNumber()) {
            return 0;
        }
        if (lhs.getNumber() < rhs.getNumber()) {
            return -1;
        }
        return 1;
    }
}
