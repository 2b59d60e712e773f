package com.media.PobedaTVBox;

/**
 * Holds one compile-time boolean constant, false, which can be tested wherever a build-time switch
 * is needed.
 */
public final class DebugFlags {
	public static final boolean enabled = false;

}
