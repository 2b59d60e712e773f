package com.media.PobedaTVBox;

// Maps ChannelType constants to the case numbers used when switching over them
class ChannelTypeMap
{
    static final int[] switchMap = new int[ChannelType.values().length];

    static {
        try {
            switchMap[ChannelType.TV.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[ChannelType.VOD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
