/*
 * Lookup tables that turn an enum constant into a small case number for GroupKeys, MenuAction and
 * RequestType. A value is read by indexing with the constant's ordinal. Numbers start at 1 in the
 * order listed, not in ordinal order, so a constant's number does not change if the enum is
 * reordered. Any constant not listed keeps the array default of 0.
 */
package com.media.PobedaTVBox;

class MenuSwitchMaps {
    /**
     * Sized to the number of GroupKeys constants. Only eGroups (1) and eShowMainMenu (2) are
     * filled; every other slot reads 0.
     */
    static final int[] groupKeysMap = new int[GroupKeys.values().length];
    static final int[] menuActionMap;
    static final int[] requestTypeMap;

    static {
        // Each store sits in its own try block. If the named constant does not exist at run time,
        // the NoSuchFieldError is swallowed and that slot stays 0. Class initialization still
        // finishes, and the other entries are filled.
        try {
            groupKeysMap[GroupKeys.eGroups.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            groupKeysMap[GroupKeys.eShowMainMenu.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // These final arrays are assigned here in the static block, each exactly once. For
        // example, eExit gets 6 at index eExit.ordinal(), wherever eExit sits in MenuAction.
        menuActionMap = new int[MenuAction.values().length];
        try {
            menuActionMap[MenuAction.eTV.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            menuActionMap[MenuAction.eVOD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            menuActionMap[MenuAction.eSettings.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            menuActionMap[MenuAction.eFontSize.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            menuActionMap[MenuAction.eAspectRatio.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            menuActionMap[MenuAction.eExit.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            menuActionMap[MenuAction.eInformation.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            menuActionMap[MenuAction.eFavorites.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            menuActionMap[MenuAction.eAudioTrack.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        // RequestType constants are numbered 1 to 19 in the order below. For example,
        // URL_PROTECTED_ARCHIVE maps to 4 and VOD_FAVORITES_UPDATE_DELETE to 19. Any constant
        // added to RequestType but not listed reads 0.
        requestTypeMap = new int[RequestType.values().length];
        try {
            requestTypeMap[RequestType.URL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            requestTypeMap[RequestType.URL_PROTECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            requestTypeMap[RequestType.URL_ARCHIVE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            requestTypeMap[RequestType.URL_PROTECTED_ARCHIVE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            requestTypeMap[RequestType.VOD_FILM_URL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            requestTypeMap[RequestType.LOGIN.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            requestTypeMap[RequestType.LOGOUT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            requestTypeMap[RequestType.EPG_CURRENT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            requestTypeMap[RequestType.CHANNEL_LIST.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            requestTypeMap[RequestType.CHANNEL_LIST_FIRST_TIME.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            requestTypeMap[RequestType.EPG.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            requestTypeMap[RequestType.EPG_NO_DATABASE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            requestTypeMap[RequestType.EPG_SEARCH.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            requestTypeMap[RequestType.VOD_GET_MOVIES_DATA.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            requestTypeMap[RequestType.VOD_INIT.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            requestTypeMap[RequestType.VOD_MOVIES_GENRE.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            requestTypeMap[RequestType.VOD_FAVORITES_INIT.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            requestTypeMap[RequestType.VOD_FAVORITES_UPDATE_ADD.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            requestTypeMap[RequestType.VOD_FAVORITES_UPDATE_DELETE.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
    }
}
