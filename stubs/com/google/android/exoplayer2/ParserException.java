// Stand-in for the ExoPlayer library, which no registry reachable here serves.
package com.google.android.exoplayer2;

import java.io.IOException;

/** Thrown when media data can't be parsed. */
public class ParserException extends IOException {

  public ParserException(String message, Throwable cause) {
    super(message, cause);
  }
}
