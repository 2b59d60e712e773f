/*
 * Holds twelve fixed integer resource IDs. As static final int constants, they are copied into the
 * classes that use them, so a changed value takes effect only after those classes are recompiled.
 */
package com.media.PobedaTVBox;

public final class ResourceIdsDimens {
    public static final int dimensionIdA = 2131165191;
    public static final int dimensionIdB = 2131165185;
    public static final int dimensionIdC = 2131165187;
    public static final int dimensionIdD = 2131165193;
    public static final int dimensionIdE = 2131165192;
    public static final int dimensionIdF = 2131165195;
    public static final int dimensionIdG = 2131165184;
    public static final int dimensionIdH = 2131165190;
    public static final int dimensionIdI = 2131165186;
    public static final int dimensionIdJ = 2131165188;
    public static final int dimensionIdK = 2131165189;
    public static final int dimensionIdL = 2131165194;
}
