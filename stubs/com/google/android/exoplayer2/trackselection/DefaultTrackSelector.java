// Stand-in for the ExoPlayer library, which no registry reachable here serves.
package com.google.android.exoplayer2.trackselection;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.HashMap;
import java.util.Map;

/** Keeps, per renderer, whether it is disabled and which tracks override the default choice. */
public class DefaultTrackSelector {

  /** The track groups of each renderer of the prepared media. */
  public static final class MappedTrackInfo {

    private final TrackGroupArray[] trackGroups;

    public MappedTrackInfo(TrackGroupArray[] trackGroups) {
      this.trackGroups = trackGroups;
    }

    /** The track groups of a renderer. */
    public TrackGroupArray getTrackGroups(int rendererIndex) {
      return trackGroups[rendererIndex];
    }
  }

  private final SparseBooleanArray rendererDisabledFlags = new SparseBooleanArray();
  private final SparseArray<Map<TrackGroupArray, SelectionOverride>> selectionOverrides = new SparseArray<>();
  private MappedTrackInfo currentMappedTrackInfo;

  /** Disables or enables a renderer. */
  public final void setRendererDisabled(int rendererIndex, boolean disabled) {
    // Only records the flag, and nothing here reads it back; the library's selector also
    // invalidates its selection so that the player picks tracks again.
    rendererDisabledFlags.put(rendererIndex, disabled);
  }

  /** Clears the overrides of a renderer. */
  public final void clearSelectionOverrides(int rendererIndex) {
    selectionOverrides.remove(rendererIndex);
  }

  /** Overrides the selection of a renderer for the given track groups. */
  public final void setSelectionOverride(int rendererIndex, TrackGroupArray groups, SelectionOverride override) {
    Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
    if (overrides == null) {
      overrides = new HashMap<>();
      selectionOverrides.put(rendererIndex, overrides);
    }
    overrides.put(groups, override);
  }

  /** The track info of the prepared media, or null before the player is prepared. */
  public final MappedTrackInfo getCurrentMappedTrackInfo() {
    return currentMappedTrackInfo;
  }

  /** Called by the player when it is prepared, with the track groups of each renderer. */
  public final void onTracksMapped(MappedTrackInfo mappedTrackInfo) {
    currentMappedTrackInfo = mappedTrackInfo;
  }
}
