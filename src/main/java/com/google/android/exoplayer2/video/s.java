package com.google.android.exoplayer2.video;

import android.view.Surface;

class s implements Runnable {

  final k a;
  final Surface b;

  s(k owner, Surface surface) {
    this.a = owner;
    this.b = surface;
  }

  @Override
  public void run() {
    k.a(a).a(b);
  }
}
