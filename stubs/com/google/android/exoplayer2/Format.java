// Stand-in for the ExoPlayer library, which no registry reachable here serves.
package com.google.android.exoplayer2;

/** A media format: the fields the track labels read. */
public final class Format {

  public final String id;
  public final String sampleMimeType;
  public final int bitrate;  // -1 if unknown
  public final int width;  // -1 if unknown
  public final int height;  // -1 if unknown
  public final int channelCount;  // -1 if unknown
  public final int sampleRate;  // -1 if unknown
  public final String language;

  public Format(String id, String sampleMimeType, int bitrate, int width, int height,
      int channelCount, int sampleRate, String language) {
    this.id = id;
    this.sampleMimeType = sampleMimeType;
    this.bitrate = bitrate;
    this.width = width;
    this.height = height;
    this.channelCount = channelCount;
    this.sampleRate = sampleRate;
    this.language = language;
  }
}
