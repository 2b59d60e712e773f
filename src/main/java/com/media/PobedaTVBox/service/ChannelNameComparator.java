/*
 * Orders Channel objects alphabetically by their getEpg strings, ignoring case, so "abc" and "ABC"
 * compare equal; compare reads nothing else.
 */
package com.media.PobedaTVBox.service;

import java.util.Comparator;

class ChannelNameComparator implements Comparator<Channel> {

    final ChannelRepository repository;

    private ChannelNameComparator(
            final ChannelRepository channelRepository) {
        super();
        this.repository = channelRepository;
    }

    @Override
    public int compare(final Channel channel, final Channel other) {
        return channel.getEpg().compareToIgnoreCase(other.getEpg());
    }
}
