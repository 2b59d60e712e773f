// Stand-in for the ExoPlayer library, which no registry reachable here serves.
package com.google.android.exoplayer2.util;

/** What an H.264 sequence parameter set tells of the picture. */
public final class SpsData {

  public final int width;
  public final int height;
  public final float pixelWidthAspectRatio;

  public SpsData(int width, int height, float pixelWidthAspectRatio) {
    this.width = width;
    this.height = height;
    this.pixelWidthAspectRatio = pixelWidthAspectRatio;
  }
}
