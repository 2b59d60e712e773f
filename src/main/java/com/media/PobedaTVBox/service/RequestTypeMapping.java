/*
 * Builds, once at class initialization, a lookup table that turns each RequestType constant into a
 * fixed case number from 1 to 40, independent of the order in which the constants are declared.
 * Code that branches on a request type can index ordinalMap with the constant's ordinal() and
 * switch on the stored number instead. Each assignment is guarded separately, so the table stays
 * usable even when the enum seen at run time lacks some of the listed constants; such slots, and
 * any constant not listed here, read as 0.
 */
package com.media.PobedaTVBox.service;

import com.media.PobedaTVBox.RequestType;

class RequestTypeMapping {
    /**
     * Sized from RequestType.values() so every ordinal is a valid index; Java zero-fills the int
     * array, which makes 0 the reading for any type that the static block does not assign. Values
     * are read by index, for example ordinalMap[RequestType.URL.ordinal()] yields 6 after
     * initialization.
     */
    static final int[] ordinalMap = new int[RequestType.values().length];

    static {
        // If a named constant cannot be resolved, evaluating RequestType.X throws NoSuchFieldError
        // before the store happens; catching it per entry lets the remaining assignments run
        // instead of failing the whole class initialization.
        try {
            // The numbers follow the order of this listing, not the ordinals: LOGIN gets 1
            // whatever its position in the enum, so reordering RequestType leaves these case
            // numbers unchanged.
            RequestTypeMapping.ordinalMap[RequestType.LOGIN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.GET_ACCOUNT_INFO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.CHANNEL_LIST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.CHANNEL_LIST_FIRST_TIME.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.CHANNEL_LIST_FULL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.URL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.URL_PROTECTED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.URL_ARCHIVE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.URL_PROTECTED_ARCHIVE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.VOD_FILM_URL.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.FAVORITES_GET.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.FAVORITES_SET_CHANNEL.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.FAVORITES_REMOVE_CHANNEL.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.EPG.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.EPG_NO_DATABASE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.LOGOUT.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.VOD_GET_MOVIES_DATA.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.VOD_MOVIES_GENRE.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }

        try {
            // Settings getters occupy 19 to 23 and setters 24 to 30; any branch written against
            // these numbers must change together with this table if an entry is added or moved.
            RequestTypeMapping.ordinalMap[RequestType.SETTINGS_GET_BITRATE.ordinal()] = 19;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.SETTINGS_GET_CACHING.ordinal()] = 20;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.SETTINGS_GET_STREAM_SERVER.ordinal()] = 21;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.SETTINGS_GET_TIMESHIFT.ordinal()] = 22;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.SETTINGS_GET_TIMEZONE.ordinal()] = 23;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.SETTINGS_SET_BITRATE.ordinal()] = 24;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.SETTINGS_SET_CACHING.ordinal()] = 25;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.SETTINGS_SET_STREAM_SERVER.ordinal()] = 26;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.SETTINGS_SET_TIMESHIFT.ordinal()] = 27;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.SETTINGS_SET_TIMEZONE.ordinal()] = 28;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.SETTINGS_SET_PARENT_CODE.ordinal()] = 29;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.SETTINGS_SET_INTERFACE_LANGUAGE.ordinal()] = 30;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.EPG_SEARCH.ordinal()] = 31;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.EPG_CURRENT.ordinal()] = 32;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.GET_QUALITY_TV.ordinal()] = 33;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.FAVORITES_UPDATE.ordinal()] = 34;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.VOD_FILM_DATA.ordinal()] = 35;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.VOD_INIT.ordinal()] = 36;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.VOD_FAVORITES_INIT.ordinal()] = 37;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.VOD_FAVORITES_UPDATE_ADD.ordinal()] = 38;
        } catch (NoSuchFieldError e) {
        }

        try {
            RequestTypeMapping.ordinalMap[RequestType.VOD_FAVORITES_UPDATE_DELETE.ordinal()] = 39;
        } catch (NoSuchFieldError e) {
        }

        try {
            // The highest number assigned is 40, so a valid case number lies in 1..40 and a 0
            // marks an unmapped or unresolved type.
            RequestTypeMapping.ordinalMap[RequestType.VOD_FAVORITES_GET.ordinal()] = 40;
        } catch (NoSuchFieldError e) {
        }
    }
}
