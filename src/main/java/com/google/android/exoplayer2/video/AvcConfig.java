/*
 * Parses an AVC decoder configuration record into its parameter sets and the picture size they
 * describe. parse reads the header, then every sequence parameter set and every picture parameter
 * set through readNalUnit, keeping them in read order in one list. The first SPS, if any, is
 * decoded for width, height and pixel ratio. A read past the end of the buffer surfaces as
 * ArrayIndexOutOfBoundsException and is rethrown as ParserException.
 */
package com.google.android.exoplayer2.video;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.util.CodecSpecificDataUtil;
import com.google.android.exoplayer2.util.NalUnitUtil;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.SpsData;

import java.util.ArrayList;
import java.util.List;

/** AVC configuration data. */
public final class AvcConfig {

  /**
   * Message of the ParserException thrown for a truncated record, built once at class load by the
   * two z helpers.
   */
  private static final String z = z(z(""));

  /**
   * Sequence parameter sets first, then picture parameter sets, each as returned by
   * CodecSpecificDataUtil.buildNalUnit.
   */
  public final List<byte[]> initializationData;
  /**
   * Size in bytes of the length prefix before each NAL unit in samples: 1, 2 or 4.
   */
  public final int nalUnitLengthFieldLength;
  /**
   * Width and height stay -1 when the record carries no sequence parameter set.
   */
  public final int width;
  public final int height;
  public final float pixelWidthAspectRatio;

  private AvcConfig(
      List<byte[]> nalUnits,
      int nalUnitLengthFieldLength,
      int width,
      int height,
      float pixelWidthHeightRatio) {
    this.initializationData = nalUnits;
    this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
    this.width = width;
    this.height = height;
    this.pixelWidthAspectRatio = pixelWidthHeightRatio;
  }

  public static AvcConfig parse(ParsableByteArray data) throws ParserException {
    boolean shouldSkip = EventDispatcher.controlFlag;

    try {
      // The four leading header bytes are skipped; only the fields after them are used.
      data.skipBytes(4);
      // The low two bits hold the prefix size minus one: a byte 0xFF gives 3 + 1 = 4, and 0xFC
      // gives 0 + 1 = 1.
      int nalUnitLengthFieldLength = (data.readUnsignedByte() & 0x03) + 1;
      // A three-byte prefix is rejected with IllegalStateException, which leaves parse as it is,
      // since only ArrayIndexOutOfBoundsException is converted below.
      if (nalUnitLengthFieldLength == 3) {
        try {
          throw new IllegalStateException();
        } catch (ArrayIndexOutOfBoundsException ex) {
            throw ex;
        }
      }
      List<byte[]> nalUnits = new ArrayList<>();
      // The SPS count is the low five bits of this byte: 0xE1 gives 1.
      int numSequenceParameterSets = data.readUnsignedByte() & 0x1F;
      int count = 0;
      while (true) {
        if (count < numSequenceParameterSets) {
          byte[] nalUnit = readNalUnit(data);
          try {
            nalUnits.add(nalUnit);
          } catch (ArrayIndexOutOfBoundsException ex) {
            throw ex;
          }
          count++;
          if (!shouldSkip) {
            continue;
          }
          break;
        }
        // After the last SPS, the next byte is the PPS count, carried out of the loop in count.
        count = data.readUnsignedByte();
        break;
      }
      int numPictureParameterSets = count;
      int index = 0;
      while (true) {
        if (index < numPictureParameterSets) {
          byte[] nalUnit = readNalUnit(data);
          try {
            nalUnits.add(nalUnit);
          } catch (ArrayIndexOutOfBoundsException ex) {
            throw ex;
          }
          index++;
          if (!shouldSkip) {
            continue;
          }
          break;
        }
        // Reached once all picture parameter sets are read; this -1 becomes the default width
        // below.
        index = -1;
        break;
      }

        int width = index;
        int height = -1;
        float pixelWidthHeightRatio = 1.0f;
      // Width, height and pixel ratio come only from the first SPS; any later ones are kept but
      // not decoded.
      if (numSequenceParameterSets > 0) {
          byte[] sps = nalUnits.get(0);
          SpsData spsData =
                  NalUnitUtil.parseSpsNalUnit(nalUnits.get(0), nalUnitLengthFieldLength, sps.length);
          width = spsData.width;
          height = spsData.height;
          pixelWidthHeightRatio = spsData.pixelWidthAspectRatio;
      }
        return new AvcConfig(
                nalUnits, nalUnitLengthFieldLength, width, height, pixelWidthHeightRatio);
    } catch (ArrayIndexOutOfBoundsException ex) {
      throw new ParserException(z, ex);
    }
  }

  /**
   * Reads a 16-bit big-endian length, skips that many bytes so the buffer ends just past the unit,
   * and builds the unit from the skipped bytes. Example: length bytes 00 0A at position 10 give a
   * 10-byte unit copied from offset 12, leaving the position at 22.
   */
  private static byte[] readNalUnit(ParsableByteArray data) {
    int length = data.readUnsignedShort();
    int offset = data.getPosition();
    data.skipBytes(length);
    return CodecSpecificDataUtil.buildNalUnit(data.data, offset, length);
  }

  /**
   * Turns the char array into an interned string by XORing each char with one of five fixed keys
   * chosen by index modulo 5; the array is changed in place.
   */
  private static String z(char[] chars) {
    int length = chars.length;

    for (int i = 0; length > i; i++) {
      char chr = chars[i];
      int decoded = i % 5;
      byte key;

      switch (decoded) {
        case 0:
          key = 18;
          break;
        case 1:
          key = 123;
          break;
        case 2:
          key = 118;
          break;
        case 3:
          key = 99;
          break;
        default:
          key = 4;
          break;
      }

      chars[i] = (char) (key ^ chr);
    }

    return new String(chars).intern();
  }

  /**
   * Converts the string to a char array for the other z; a one-char string has its char XORed with
   * 4 first.
   */
  private static char[] z(String string) {
    char[] chars = string.toCharArray();

    if (1 == chars.length) {
      chars[0] = (char) (chars[0] ^ 4);
    }

    return chars;
  }
}
