/*
 * Maps a ScrollMode ordinal to case numbers 1–3. Any other mode reads 0, and a constant missing at
 * run time is skipped through the caught NoSuchFieldError.
 */
package com.media.PobedaTVBox;

class ScrollModeSwitchMap {
    static final int[] scrollModeMap = new int[ScrollMode.values().length];

    static {
        try {
            scrollModeMap[ScrollMode.SCROLL_TO_CURRENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            scrollModeMap[ScrollMode.SCROLL_TO_FIRST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            scrollModeMap[ScrollMode.SCROLL_TO_LAST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
