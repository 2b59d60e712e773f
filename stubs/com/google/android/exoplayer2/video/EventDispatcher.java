// Stand-in for the ExoPlayer library, which no registry reachable here serves.
package com.google.android.exoplayer2.video;

/** Hands video renderer events to a listener. */
public final class EventDispatcher {

  /** An opaque static flag that the code beside it tests. */
  public static boolean controlFlag;

  private final VideoRendererEventListener listener;

  /**
   * Unlike ExoPlayer, this stub takes no Handler to post events through.
   */
  public EventDispatcher(VideoRendererEventListener listener) {
    this.listener = listener;
  }

  static VideoRendererEventListener listener(EventDispatcher dispatcher) {
    return dispatcher.listener;
  }
}
