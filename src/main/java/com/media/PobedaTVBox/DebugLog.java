/*
 * A single static helper that writes a debug-level line tagged with the class's simple name,
 * "DebugLog".
 */
package com.media.PobedaTVBox;

import android.util.Log;

// Debug output of the app, written only when DebugFlags.enabled is set.
public final class DebugLog {
    public static void log(String message) {
        if (DebugFlags.enabled) {
            Log.d(DebugLog.class.getSimpleName(), message);
        }
    }
}
