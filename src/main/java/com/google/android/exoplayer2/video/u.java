package com.google.android.exoplayer2.video;

class u implements Runnable {

  final k d;
  final String a;
  final long c;
  final long b;

  u(k owner, String decoderName,
                      long initializedTimestampMs, long initializationDurationMs) {
    this.d = owner;
    this.a = decoderName;
    this.c = initializedTimestampMs;
    this.b = initializationDurationMs;
  }

  @Override
  public void run() {
    k.a(d).b(a,
        c, b);
  }
}
