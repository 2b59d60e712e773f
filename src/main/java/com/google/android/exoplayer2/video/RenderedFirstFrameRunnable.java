package com.google.android.exoplayer2.video;

import android.view.Surface;

class RenderedFirstFrameRunnable implements Runnable {

  final EventDispatcher a;
  final Surface b;

  RenderedFirstFrameRunnable(EventDispatcher owner, Surface surface) {
    this.a = owner;
    this.b = surface;
  }

  @Override
  public void run() {
    EventDispatcher.a(a).a(b);
  }
}
