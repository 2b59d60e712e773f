/*
 * Holds one resource identifier as a compile-time int constant.
 */
package com.media.PobedaTVBox;

public final class ResourceIds {
    public static final int resourceId = 2131034112;
}
