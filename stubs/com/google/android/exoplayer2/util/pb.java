// Stand-in for the ExoPlayer library, which no registry reachable here serves.
package com.google.android.exoplayer2.util;

/** An opaque static flag that the app's code tests and toggles. */
public final class pb {

  public static boolean a;
}
