// Stand-in for the ExoPlayer library, which no registry reachable here serves.
package com.google.android.exoplayer2;

/** A media format: the fields the track labels read. */
public final class Format {

  public final String k;  // id
  public final String z;  // sample mime type
  public final int m;     // bitrate, -1 if unknown
  public final int c;     // width, -1 if unknown
  public final int h;     // height, -1 if unknown
  public final int A;     // channel count, -1 if unknown
  public final int f;     // sample rate, -1 if unknown
  public final String j;  // language

  public Format(String id, String sampleMimeType, int bitrate, int width, int height,
      int channelCount, int sampleRate, String language) {
    this.k = id;
    this.z = sampleMimeType;
    this.m = bitrate;
    this.c = width;
    this.h = height;
    this.A = channelCount;
    this.f = sampleRate;
    this.j = language;
  }
}
