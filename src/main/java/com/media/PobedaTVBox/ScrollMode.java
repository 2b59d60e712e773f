/*
 * Reordering these entries changes their ordinals and so the map built from them.
 */
package com.media.PobedaTVBox;

// Where EPGListView moves its selection once a day's programmes are loaded (order fixed by ScrollModeSwitchMap).
enum ScrollMode {
    SCROLL_TO_CURRENT,
    SCROLL_TO_FIRST,
    SCROLL_TO_LAST
}
