/*
 * Holds nine fixed integer resource IDs. They are compile-time constants, so code that reads them
 * keeps the old values until it is recompiled.
 */
package com.media.PobedaTVBox;

public final class ResourceIdsSmall {
    public static final int resourceIdA = 2131296264;
    public static final int resourceIdB = 2131296262;
    public static final int resourceIdC = 2131296263;
    public static final int resourceIdD = 2131296258;
    public static final int resourceIdE = 2131296261;
    public static final int resourceIdF = 2131296259;
    public static final int resourceIdG = 2131296256;
    public static final int resourceIdH = 2131296260;
    public static final int resourceIdI = 2131296257;
}
