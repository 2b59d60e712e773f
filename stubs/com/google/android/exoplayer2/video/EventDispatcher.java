// Stand-in for the ExoPlayer library, which no registry reachable here serves.
package com.google.android.exoplayer2.video;

/** Hands video renderer events to a listener. */
public final class EventDispatcher {

  /** An opaque static flag that the code beside it tests. */
  public static boolean b;

  private final VideoRendererEventListener a;

  public EventDispatcher(VideoRendererEventListener listener) {
    this.a = listener;
  }

  static VideoRendererEventListener a(EventDispatcher dispatcher) {
    return dispatcher.a;
  }
}
