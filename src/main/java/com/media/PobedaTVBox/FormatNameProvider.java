package com.media.PobedaTVBox;

import com.google.android.exoplayer2.Format;

/**
 * Turns an ExoPlayer Format into a display name, with the text chosen by each implementer.
 */
public interface FormatNameProvider {

  String formatName(Format format);
}
