// Stand-in for the ExoPlayer library, which no registry reachable here serves.
package com.google.android.exoplayer2.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Choreographer;

/** Samples the display's vsync time while anyone observes it. */
final class VSyncSampler implements Choreographer.FrameCallback, Handler.Callback {

  private static final int ADD_OBSERVER = 1;
  private static final int REMOVE_OBSERVER = 2;
  private static final long SAMPLE_DELAY_MS = 500;
  private static final VSyncSampler INSTANCE = new VSyncSampler();

  /** The last sampled vsync time in nanoseconds, or -9223372036854775807 when none is. */
  public volatile long sampledVsyncTimeNs = -9223372036854775807L;

  /**
   * This stub runs on the main looper, unlike ExoPlayer, which starts its own handler thread for
   * sampling.
   */
  private final Handler handler = new Handler(Looper.getMainLooper(), this);
  private int observers;

  public static VSyncSampler getInstance() {
    return INSTANCE;
  }

  /** Adds an observer: sampling runs while there is one. */
  public void addObserver() {
    handler.sendEmptyMessage(ADD_OBSERVER);
  }

  /** Removes an observer. */
  public void removeObserver() {
    handler.sendEmptyMessage(REMOVE_OBSERVER);
  }

  @Override
  public void doFrame(long vsyncTimeNs) {
    sampledVsyncTimeNs = vsyncTimeNs;
    Choreographer.getInstance().postFrameCallbackDelayed(this, SAMPLE_DELAY_MS);
  }

  @Override
  public boolean handleMessage(Message message) {
    if (message.what == ADD_OBSERVER) {
      if (observers++ == 0) {
        Choreographer.getInstance().postFrameCallback(this);
      }
      return true;
    }
    if (message.what == REMOVE_OBSERVER) {
      if (--observers == 0) {
        Choreographer.getInstance().removeFrameCallback(this);
        sampledVsyncTimeNs = -9223372036854775807L;
      }
      return true;
    }
    return false;
  }
}
