// Stand-in for the ExoPlayer library, which no registry reachable here serves.
package com.google.android.exoplayer2.util;

/** Mime type checks. */
public final class MimeTypes {

  /** Whether the mime type is a video type. */
  public static boolean isVideo(String mimeType) {
    return mimeType != null && mimeType.startsWith("video/");
  }

  /** Whether the mime type is an audio type. */
  public static boolean isAudio(String mimeType) {
    return mimeType != null && mimeType.startsWith("audio/");
  }
}
