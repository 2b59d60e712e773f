// Stand-in for the ExoPlayer library, which no registry reachable here serves.
package com.google.android.exoplayer2.util;

/** Reads big-endian values from a byte array, keeping a read position. */
public final class ParsableByteArray {

  public byte[] data;
  private int position;

  public ParsableByteArray(byte[] data) {
    this.data = data;
  }

  /** Skips bytes. */
  public void skipBytes(int bytes) {
    // No bounds check in this stub, unlike ExoPlayer, which rejects passing the limit.
    position += bytes;
  }

  /** Reads an unsigned byte. */
  public int readUnsignedByte() {
    return data[position++] & 0xFF;
  }

  /** Reads an unsigned big-endian 16-bit value. */
  public int readUnsignedShort() {
    return (readUnsignedByte() << 8) | readUnsignedByte();
  }

  /** The read position. */
  public int getPosition() {
    return position;
  }
}
