package com.media.PobedaTVBox.service;

import java.util.Comparator;

class ChannelNumberComparator2 implements Comparator<Channel> {
    final ChannelGroup owner;

    ChannelNumberComparator2(ChannelGroup group) {
        owner = group;
    }

    @Override
    public int compare(Channel channel, Channel other) {
        return channel.getNumber() == other.getNumber() ? 0 : channel.getNumber() < other.getNumber() ? -1 : 1;
    }
}
