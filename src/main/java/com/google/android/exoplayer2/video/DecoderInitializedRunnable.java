/*
 * Holds one decoder-initialization event (the decoder name, the time initialization finished and
 * how long it took) and, when run, passes them to the listener that EventDispatcher.listener
 * returns for the stored dispatcher.
 */
package com.google.android.exoplayer2.video;

class DecoderInitializedRunnable implements Runnable {

  final EventDispatcher dispatcher;
  final String decoderName;
  final long initializedTimestampMs;
  final long initializationDurationMs;

  DecoderInitializedRunnable(EventDispatcher owner, String decoderName,
                      long initializedTimestampMs, long initializationDurationMs) {
    this.dispatcher = owner;
    this.decoderName = decoderName;
    this.initializedTimestampMs = initializedTimestampMs;
    this.initializationDurationMs = initializationDurationMs;
  }

  @Override
  public void run() {
    EventDispatcher.listener(dispatcher).onVideoDecoderInitialized(decoderName,
        initializedTimestampMs, initializationDurationMs);
  }
}
