package com.google.android.exoplayer2.video;

class DecoderInitializedRunnable implements Runnable {

  final EventDispatcher d;
  final String a;
  final long c;
  final long b;

  DecoderInitializedRunnable(EventDispatcher owner, String decoderName,
                      long initializedTimestampMs, long initializationDurationMs) {
    this.d = owner;
    this.a = decoderName;
    this.c = initializedTimestampMs;
    this.b = initializationDurationMs;
  }

  @Override
  public void run() {
    EventDispatcher.a(d).b(a,
        c, b);
  }
}
