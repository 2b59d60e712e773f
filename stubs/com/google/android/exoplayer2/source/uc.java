// Stand-in for the ExoPlayer library, which no registry reachable here serves.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Format;

/** The track groups a renderer is offered; each group holds the formats of one track. */
public final class uc {

  private final Format[][] groups;

  public uc(Format[]... groups) {
    this.groups = groups;
  }
}
