/*
 * Builds a readable description of an ExoPlayer track Format by joining optional pieces with a
 * separator from the static string table. Each getter returns an empty string when its field is
 * unset (-1 or null), and joinLabel drops empty pieces so no separator is doubled. Which pieces
 * are used depends on whether the sample MIME type is video or audio, and on
 * ChannelsActivity.branchFlag. A fully empty result is replaced by a fixed fallback string.
 */
package com.media.PobedaTVBox;

import android.text.TextUtils;

import com.google.android.exoplayer2.Format;

import java.util.Locale;

final class FormatLabels {
  /**
   * Built once: index 0 is the bitrate format pattern, 1 the separator, 2 the fallback label, 3
   * the track id prefix, 4 a language value that is suppressed, and 6 and 5 are the pieces placed
   * after channel count and sample rate.
   */
  private static final String[] strings = { decrypt(prepareKey("")), decrypt(prepareKey("")), decrypt(prepareKey("")), decrypt(prepareKey("")), decrypt(prepareKey("")), decrypt(prepareKey("")), decrypt(prepareKey("")) };
  
  private FormatLabels() {}
  
  public static String buildLabel(Format format)
  {
    int flag = ChannelsActivity.branchFlag;
    String label;
    if (com.google.android.exoplayer2.util.MimeTypes.isVideo(format.sampleMimeType))
    {
      label = joinLabel(getResolutionLabel(format), getBitrateLabel(format));
      label = joinLabel(label, getTrackIdLabel(format));
      label = joinLabel(label, getMimeTypeLabel(format));
      // With branchFlag zero, the video label (resolution, bitrate, id, MIME type) is returned
      // here; otherwise it is discarded, because the non-audio branch below overwrites it.
      if (flag == 0) {
        return (label.length() == 0) ? strings[2] : label;
      }
    }
    if (com.google.android.exoplayer2.util.MimeTypes.isAudio(format.sampleMimeType))
    {
      label = joinLabel(getLanguageLabel(format), getAudioPropertiesLabel(format));
      label = joinLabel(label, getBitrateLabel(format));
      label = joinLabel(label, getTrackIdLabel(format));
      label = joinLabel(label, getMimeTypeLabel(format));
      // A nonzero branchFlag rebuilds the audio label without the channel count and sample rate
      // piece.
      if (flag != 0)
      {
        label = joinLabel(getLanguageLabel(format), getBitrateLabel(format));
        label = joinLabel(label, getTrackIdLabel(format));
        label = joinLabel(label, getMimeTypeLabel(format));
      }
    }
    else
    {
      label = joinLabel(getLanguageLabel(format), getBitrateLabel(format));
      label = joinLabel(label, getTrackIdLabel(format));
      label = joinLabel(label, getMimeTypeLabel(format));
    }
    return (label.length() == 0) ? strings[2] : label;
  }
  
  private static String joinLabel(String first, String second)
  {
    // Example: ("a", "") gives "a", ("", "b") gives "b", and ("a", "b") gives a, then the
    // separator, then b.
    if (first.length() != 0) {
      return (second.length() == 0) ? first : first + strings[1] + second;
    }
    return second;
  }
  
  private static String getMimeTypeLabel(Format format)
  {
    return format.sampleMimeType == null ? "" : format.sampleMimeType;
  }
  
  private static String getBitrateLabel(Format format)
  {
    // Bitrate is divided by 1,000,000 and formatted with the US locale, so 1500000 is passed to
    // the pattern as 1.5.
    return format.bitrate == -1 ? "" : String.format(Locale.US, strings[0], new Object[] { Float.valueOf(format.bitrate / 1000000.0F) });
  }
  
  private static String getLanguageLabel(Format format)
  {
    // Language is omitted when it is null, empty, or equal to the table's suppressed value.
    return TextUtils.isEmpty(format.language) ? "" : !strings[4].equals(format.language) ? format.language : "";
  }
  
  private static String getTrackIdLabel(Format format)
  {
    return format.id == null ? "" : strings[3] + format.id;
  }
  
  private static String getResolutionLabel(Format format)
  {
    // If either dimension is unset (-1), the whole resolution piece is dropped.
    return (format.width == -1) || (format.height == -1) ? "" : format.width + "" + format.height;
  }
  
  private static String getAudioPropertiesLabel(Format format)
  {
    // Channel count and sample rate must both be known; if either is -1, the whole piece is
    // dropped.
    return (format.channelCount == -1) || (format.sampleRate == -1) ? "" : format.channelCount + strings[6] + format.sampleRate + strings[5];
  }
  
  // Decodes an obfuscated string with a repeating five-character XOR key.
  private static String decrypt(char[] keyCharArray)
  {
    int l = keyCharArray.length;
    for (int i = 0; l > i; i++) {
      // Same cycling XOR as the other classes, with this class's own five key characters.
      keyCharArray[i] = ((char)(keyCharArray[i] ^ (i % 5 == 0 ? '{' : i % 5 == 1 ? 'V' : i % 5 == 2 ? '\024' : i % 5 == 3 ? '\037' : 'E')));
    }
    return new String(keyCharArray).intern();
  }
  
  private static char[] prepareKey(String value)
  {
    char[] chars = value.toCharArray();
    if (chars.length == 1) {
      chars[0] = ((char)(chars[0] ^ 'E'));
    }
    return chars;
  }
}
