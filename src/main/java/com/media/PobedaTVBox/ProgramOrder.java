/*
 * Four sort keys, each listed ascending then descending, after NO_ORDER; inserting an entry shifts
 * every later ordinal.
 */
package com.media.PobedaTVBox;

// Sort order of the stored programme lists in TvDatabase (order fixed by ProgramOrderSwitchMap).
public enum ProgramOrder {
    NO_ORDER,
    ORDER_BY_CHANNEL_ID_ASC,
    ORDER_BY_CHANNEL_ID_DESC,
    ORDER_BY_BEGIN_ASC,
    ORDER_BY_BEGIN_DESC,
    ORDER_BY_TITLE_ASC,
    ORDER_BY_TITLE_DESC,
    ORDER_BY_CHANNEL_NAME_ASC,
    ORDER_BY_CHANNEL_NAME_DESC
}
