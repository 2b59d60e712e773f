/*
 * Built once when the class loads. Each ProgramOrder constant's ordinal indexes an array that
 * holds case numbers 1 to 9 in the listed order, and any constant not listed keeps 0. A switch can
 * then branch on orderCases[order.ordinal()], for example ORDER_BY_BEGIN_ASC giving 4 whatever its
 * ordinal.
 */
package com.media.PobedaTVBox;

// Maps each program ordering to the case number used when switching on it.
class ProgramOrderSwitchMap {
    /**
     * Sized from values().length, so every ordinal the enum has at run time is a valid index.
     */
    static final int[] orderCases = new int[ProgramOrder.values().length];

    static {
        // Each assignment is guarded on its own, so a constant absent at run time raises a
        // NoSuchFieldError that is swallowed, leaving the other entries set.
        try {
            orderCases[ProgramOrder.NO_ORDER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            orderCases[ProgramOrder.ORDER_BY_CHANNEL_ID_ASC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            orderCases[ProgramOrder.ORDER_BY_CHANNEL_ID_DESC.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            orderCases[ProgramOrder.ORDER_BY_BEGIN_ASC.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            orderCases[ProgramOrder.ORDER_BY_BEGIN_DESC.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            orderCases[ProgramOrder.ORDER_BY_TITLE_ASC.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            orderCases[ProgramOrder.ORDER_BY_TITLE_DESC.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            orderCases[ProgramOrder.ORDER_BY_CHANNEL_NAME_ASC.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            orderCases[ProgramOrder.ORDER_BY_CHANNEL_NAME_DESC.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
