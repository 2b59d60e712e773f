/*
 * When run, tells the dispatcher's listener, reached through EventDispatcher.listener, that the
 * first frame was rendered to the stored surface.
 */
package com.google.android.exoplayer2.video;

import android.view.Surface;

class RenderedFirstFrameRunnable implements Runnable {

  final EventDispatcher dispatcher;
  final Surface surface;

  RenderedFirstFrameRunnable(EventDispatcher owner, Surface surface) {
    this.dispatcher = owner;
    this.surface = surface;
  }

  @Override
  public void run() {
    EventDispatcher.listener(dispatcher).onRenderedFirstFrame(surface);
  }
}
