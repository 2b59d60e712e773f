// Stand-in for the ExoPlayer library, which no registry reachable here serves.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Format;

/** The track groups a renderer is offered; each group holds the formats of one track. */
public final class TrackGroupArray {

  private final Format[][] groups;
  /** The number of groups. */
  public final int length;

  public TrackGroupArray(Format[]... groups) {
    this.groups = groups;
    this.length = groups.length;
  }

  /** The formats of a group. */
  public Format[] get(int index) {
    // The library returns a TrackGroup here, not a Format array.
    return groups[index];
  }
}
