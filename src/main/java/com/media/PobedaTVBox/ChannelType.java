package com.media.PobedaTVBox;

// What a favourite id belongs to: a TV channel or a VOD film (ScheduleItemRegistry).
public enum ChannelType {
    TV, VOD
}
