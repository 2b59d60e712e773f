// Stand-in for the ExoPlayer library, which no registry reachable here serves.
package com.google.android.exoplayer2.video;

import android.view.Surface;

/** Told of video renderer events. */
public interface VideoRendererEventListener {

  /** The first frame was rendered to surface. */
  void onRenderedFirstFrame(Surface surface);

  /** A decoder was initialized. */
  void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);
}
