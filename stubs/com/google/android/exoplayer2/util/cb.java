// Stand-in for the ExoPlayer library, which no registry reachable here serves.
package com.google.android.exoplayer2.util;

/** Reads big-endian values from a byte array, keeping a read position. */
public final class cb {

  public byte[] b_2;
  private int a;

  public cb(byte[] data) {
    this.b_2 = data;
  }

  /** Skips bytes. */
  public void b(int bytes) {
    a += bytes;
  }

  /** Reads an unsigned byte. */
  public int c() {
    return b_2[a++] & 0xFF;
  }

  /** Reads an unsigned big-endian 16-bit value. */
  public int u() {
    return (c() << 8) | c();
  }

  /** The read position. */
  public int x() {
    return a;
  }
}
