// Stand-in for the ExoPlayer library, which no registry reachable here serves.
// A plain player: it keeps state, position and tracks for the code that reads them back,
// reads no media and draws nothing.
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSourceFactory;

public class SimpleExoPlayer {

  public static final int STATE_IDLE = 1;
  public static final int STATE_READY = 3;
  /** The duration when it is not known; no media is read, so it never is. */
  public static final long TIME_UNSET = -9223372036854775807L;
  /** Renderer 0 plays video, renderer 1 audio. */
  private static final int RENDERER_COUNT = 2;

  private final DefaultTrackSelector trackSelector;
  private int playbackState = STATE_IDLE;
  private boolean playWhenReady;
  private long positionMs;
  private long positionSetAtMs;

  public SimpleExoPlayer(DefaultTrackSelector trackSelector) {
    this.trackSelector = trackSelector;
  }

  /** Prepares to play from the start; no media is read, so each renderer is offered no tracks. */
  public void prepare(DataSourceFactory dataSourceFactory, Uri uri) {
    // Goes straight to STATE_READY, skipping the buffering state the library passes through while
    // loading; the library's prepare also takes a MediaSource rather than a factory and an
    // address.
    playbackState = STATE_READY;
    setPosition(0);
    TrackGroupArray[] trackGroups = new TrackGroupArray[RENDERER_COUNT];
    for (int n = 0; n < RENDERER_COUNT; n++) {
      trackGroups[n] = new TrackGroupArray();
    }
    trackSelector.onTracksMapped(new DefaultTrackSelector.MappedTrackInfo(trackGroups));
  }

  public void setPlayWhenReady(boolean playWhenReady) {
    setPosition(getCurrentPosition());
    this.playWhenReady = playWhenReady;
  }

  public long getCurrentPosition() {
    if (playWhenReady && playbackState == STATE_READY) {
      return positionMs + SystemClock.elapsedRealtime() - positionSetAtMs;
    }
    return positionMs;
  }

  public long getDuration() {
    return TIME_UNSET;
  }

  public void seekTo(long positionMs) {
    setPosition(positionMs);
  }

  /** Stops playing; prepare() starts again. */
  public void stop() {
    setPosition(getCurrentPosition());
    playbackState = STATE_IDLE;
    trackSelector.onTracksMapped(null);
  }

  private void setPosition(long positionMs) {
    this.positionMs = positionMs;
    this.positionSetAtMs = SystemClock.elapsedRealtime();
  }
}
