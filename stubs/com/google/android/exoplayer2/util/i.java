// Stand-in for the ExoPlayer library, which no registry reachable here serves.
package com.google.android.exoplayer2.util;

/** What an H.264 sequence parameter set tells of the picture. */
public final class i {

  public final int d;    // width
  public final int b;    // height
  public final float f;  // pixel width/height ratio

  public i(int width, int height, float pixelWidthHeightRatio) {
    this.d = width;
    this.b = height;
    this.f = pixelWidthHeightRatio;
  }
}
