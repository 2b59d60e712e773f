// Stand-in for the ExoPlayer library, which no registry reachable here serves.
package com.google.android.exoplayer2.util;

/** Reads the picture size and aspect out of an H.264 sequence parameter set (SPS) NAL unit. */
public final class NalUnitUtil {

  private static final int EXTENDED_SAR = 255;
  private static final float[] ASPECT_RATIO_IDC_VALUES = {
      1f, 1f, 12f / 11f, 10f / 11f, 16f / 11f, 40f / 33f, 24f / 11f, 20f / 11f, 32f / 11f,
      80f / 33f, 18f / 11f, 15f / 11f, 64f / 33f, 160f / 99f, 4f / 3f, 3f / 2f, 2f};

  private final byte[] data;
  private int bitPosition;

  private NalUnitUtil(byte[] nalData, int offset, int limit) {
    // Drop the emulation prevention bytes (0x03 after two zero bytes).
    byte[] rbsp = new byte[limit - offset];
    int length = 0;
    int zeros = 0;
    for (int n = offset; n < limit; n++) {
      if (nalData[n] == 3 && zeros >= 2) {
        zeros = 0;
        continue;
      }
      zeros = nalData[n] == 0 ? zeros + 1 : 0;
      rbsp[length++] = nalData[n];
    }
    this.data = rbsp;
  }

  /** Parses the SPS NAL unit (header byte included) in nalData between offset and limit. */
  public static SpsData parseSpsNalUnit(byte[] nalData, int offset, int limit) {
    NalUnitUtil sps = new NalUnitUtil(nalData, offset, limit);
    sps.bits(8); // NAL unit header
    int profileIdc = sps.bits(8);
    sps.bits(16); // constraint flags, level_idc
    sps.ue(); // seq_parameter_set_id
    int chromaFormatIdc = 1;
    boolean separateColorPlane = false;
    if (profileIdc == 100 || profileIdc == 110 || profileIdc == 122 || profileIdc == 244
        || profileIdc == 44 || profileIdc == 83 || profileIdc == 86 || profileIdc == 118
        || profileIdc == 128 || profileIdc == 138 || profileIdc == 139 || profileIdc == 134
        || profileIdc == 135) {
      chromaFormatIdc = sps.ue();
      if (chromaFormatIdc == 3) {
        separateColorPlane = sps.bits(1) == 1;
      }
      sps.ue(); // bit_depth_luma_minus8
      sps.ue(); // bit_depth_chroma_minus8
      sps.bits(1); // qpprime_y_zero_transform_bypass_flag
      if (sps.bits(1) == 1) { // seq_scaling_matrix_present_flag
        int lists = chromaFormatIdc != 3 ? 8 : 12;
        for (int n = 0; n < lists; n++) {
          if (sps.bits(1) == 1) {
            sps.skipScalingList(n < 6 ? 16 : 64);
          }
        }
      }
    }
    sps.ue(); // log2_max_frame_num_minus4
    int picOrderCntType = sps.ue();
    if (picOrderCntType == 0) {
      sps.ue(); // log2_max_pic_order_cnt_lsb_minus4
    } else if (picOrderCntType == 1) {
      sps.bits(1); // delta_pic_order_always_zero_flag
      sps.ue(); // offset_for_non_ref_pic
      sps.ue(); // offset_for_top_to_bottom_field
      int cycle = sps.ue();
      for (int n = 0; n < cycle; n++) {
        sps.ue(); // offset_for_ref_frame
      }
    }
    sps.ue(); // max_num_ref_frames
    sps.bits(1); // gaps_in_frame_num_value_allowed_flag
    int widthInMbs = sps.ue() + 1;
    int heightInMapUnits = sps.ue() + 1;
    int frameMbsOnly = sps.bits(1);
    if (frameMbsOnly == 0) {
      sps.bits(1); // mb_adaptive_frame_field_flag
    }
    sps.bits(1); // direct_8x8_inference_flag
    int width = widthInMbs * 16;
    int height = (2 - frameMbsOnly) * heightInMapUnits * 16;
    if (sps.bits(1) == 1) { // frame_cropping_flag
      int left = sps.ue();
      int right = sps.ue();
      int top = sps.ue();
      int bottom = sps.ue();
      int cropUnitX = 1;
      int cropUnitY = 2 - frameMbsOnly;
      if (!separateColorPlane && chromaFormatIdc != 0) {
        cropUnitX = chromaFormatIdc == 3 ? 1 : 2;
        cropUnitY *= chromaFormatIdc == 1 ? 2 : 1;
      }
      width -= (left + right) * cropUnitX;
      height -= (top + bottom) * cropUnitY;
    }
    float pixelWidthHeightRatio = 1f;
    if (sps.bits(1) == 1 && sps.bits(1) == 1) { // vui present, aspect_ratio_info present
      int aspectRatioIdc = sps.bits(8);
      if (aspectRatioIdc == EXTENDED_SAR) {
        int sarWidth = sps.bits(16);
        int sarHeight = sps.bits(16);
        if (sarWidth != 0 && sarHeight != 0) {
          pixelWidthHeightRatio = (float) sarWidth / sarHeight;
        }
      } else if (aspectRatioIdc < ASPECT_RATIO_IDC_VALUES.length) {
        pixelWidthHeightRatio = ASPECT_RATIO_IDC_VALUES[aspectRatioIdc];
      }
    }
    // Returns only the size and pixel ratio; the library's SpsData also carries the profile,
    // level, frame-number length, picture-order fields and more.
    return new SpsData(width, height, pixelWidthHeightRatio);
  }

  private int bits(int count) {
    int value = 0;
    for (int n = 0; n < count; n++, bitPosition++) {
      value = (value << 1) | ((data[bitPosition >> 3] >> (7 - (bitPosition & 7))) & 1);
    }
    return value;
  }

  /** Reads an unsigned Exp-Golomb value; signed values are read the same way when skipped. */
  private int ue() {
    int leadingZeros = 0;
    while (bits(1) == 0) {
      leadingZeros++;
    }
    return (1 << leadingZeros) - 1 + bits(leadingZeros);
  }

  private void skipScalingList(int size) {
    int lastScale = 8;
    int nextScale = 8;
    for (int n = 0; n < size; n++) {
      if (nextScale != 0) {
        int code = ue();
        int delta = (code & 1) == 1 ? (code + 1) / 2 : -(code / 2);
        nextScale = (lastScale + delta + 256) % 256;
      }
      lastScale = nextScale == 0 ? lastScale : nextScale;
    }
  }
}
