// Stand-in for the ExoPlayer library, which no registry reachable here serves.
package com.google.android.exoplayer2.util;

/** Codec-specific data helpers. */
public final class CodecSpecificDataUtil {

  private static final byte[] START_CODE = {0, 0, 0, 1};

  /** Copies a NAL unit out of data, prefixed with the NAL start code. */
  public static byte[] buildNalUnit(byte[] data, int offset, int length) {
    byte[] nalUnit = new byte[length + START_CODE.length];
    System.arraycopy(START_CODE, 0, nalUnit, 0, START_CODE.length);
    System.arraycopy(data, offset, nalUnit, START_CODE.length, length);
    return nalUnit;
  }
}
