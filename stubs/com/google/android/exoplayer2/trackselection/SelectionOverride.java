// Stand-in for the ExoPlayer library, which no registry reachable here serves.
package com.google.android.exoplayer2.trackselection;

/** A selection override: the track to play in a track group. */
public final class SelectionOverride {

  public final int groupIndex;
  public final int trackIndex;

  /**
   * The library's override takes several track indices, not one.
   */
  public SelectionOverride(int groupIndex, int trackIndex) {
    this.groupIndex = groupIndex;
    this.trackIndex = trackIndex;
  }
}
