/*
 * Smooths the release times a video renderer asks for and snaps them to the display's vsync.
 * adjustReleaseTime anchors on one frame and counts later distinct frames. Once enough are seen,
 * it replaces the requested time with one predicted from the average frame period, and it drops
 * back to a new anchor when the two drift more than 20 ms apart. The result is then moved to the
 * nearest sampled vsync, less 80% of a vsync period. enable and disable must bracket playback:
 * they attach and detach the vsync sampler and the display listener, and disable also re-reads the
 * refresh rate.
 */
package com.google.android.exoplayer2.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.WindowManager;

/**
 * Adjusts video frame release times so that they are synced to the display's VSYNC signal.
 */
@TargetApi(16)
public final class VideoFrameReleaseTimeHelper {

  private static final long CHOREOGRAPHER_SAMPLE_DELAY_MILLIS = 500L;
  /**
   * Share of one vsync period subtracted from the snapped time; at 60 Hz that is 16,666,666 * 80 /
   * 100 = 13,333,332 ns.
   */
  private static final long VSYNC_OFFSET_PERCENTAGE = 80L;
  /**
   * Distinct frames after the anchor needed before the averaged period is used.
   */
  private static final int MIN_FRAMES_FOR_ADJUSTMENT = 6;
  /**
   * 20 ms: a larger gap between the predicted and the requested release time forces a new anchor.
   */
  private static final long MAX_ALLOWED_DRIFT_NS = 20000000L;

  /**
   * Service names passed to getSystemService: index 0 for the window manager, index 1 for the
   * display manager.
   */
  private static final String z[];

  static {
    z = new String[2];
    z[0] = z(z(""));
    z[1] = z(z(""));
  }

  private final WindowManager windowManager;
  private final VSyncSampler vsyncSampler;
  private final DefaultDisplayListener displayListener;

  private boolean haveSync;
  private long vsyncDurationNs;
  private long vsyncOffsetNs;
  private long syncUnadjustedReleaseTimeNs;
  private long frameCount;
  private long syncFramePresentationTimeNs;

  private long lastFramePresentationTimeUs;
  private long pendingAdjustedFrameTimeNs;
  private long adjustedLastFrameTimeNs;

  public VideoFrameReleaseTimeHelper() {
    this(null);
  }

  /**
   * Without a context there is no window manager, so neither sampler nor listener exists, and
   * adjustReleaseTime only smooths and never snaps.
   */
  public VideoFrameReleaseTimeHelper(@Nullable Context context) {
    boolean shouldSkip = EventDispatcher.controlFlag;

    WindowManager windowManager;
    if (context != null) {
      context = context.getApplicationContext();
      windowManager = (WindowManager) context.getSystemService(z[0]);
      if (shouldSkip) {
        windowManager = null;
      }
    } else {
      windowManager = null;
    }
    this.windowManager = windowManager;

    if (this.windowManager != null) {
      DefaultDisplayListener displayListener = com.google.android.exoplayer2.util.Util.SDK_INT >= 17 ? maybeBuildDefaultDisplayListenerV17(context) : null;
      VSyncSampler vsyncSampler = VSyncSampler.getInstance();
      if (shouldSkip) {
        displayListener = null;
        vsyncSampler = null;
      }
      this.displayListener = displayListener;
      this.vsyncSampler = vsyncSampler;
    } else {
      this.displayListener = null;
      this.vsyncSampler = null;
    }

    // This value marks the vsync timing as unknown; adjustReleaseTime skips snapping until the
    // refresh rate has been read.
    vsyncDurationNs = -9223372036854775807L;
    vsyncOffsetNs = -9223372036854775807L;
  }

  public void enable() {
    if (windowManager != null) {
      if (displayListener != null) {
        displayListener.register();
      }
      vsyncSampler.addObserver();
    }
  }

  public void disable() {
    // Clearing the anchor makes the next adjustReleaseTime call start a fresh one.
    haveSync = false;
    if (windowManager != null) {
      vsyncSampler.removeObserver();
      if (displayListener != null) {
        displayListener.unregister();
      }
      updateDefaultDisplayRefreshRateParams();
    }
  }

  public long adjustReleaseTime(long framePresentationTimeUs, long unadjustedReleaseTimeNs) {
    boolean shouldSkip = EventDispatcher.controlFlag;
    long framePresentationTimeNs = framePresentationTimeUs * 1000;

    // Until we know better, the adjustment will be a no-op.
    long adjustedFrameTimeNs = framePresentationTimeNs;
    long releaseTime = unadjustedReleaseTimeNs;
    if (haveSync) {
      // A repeated presentation time is the same frame asked for again, so it neither counts nor
      // moves the last adjusted time.
      if (framePresentationTimeUs != lastFramePresentationTimeUs) {
        frameCount++;
        adjustedLastFrameTimeNs = pendingAdjustedFrameTimeNs;
      }

      if (frameCount >= MIN_FRAMES_FOR_ADJUSTMENT) {
        // Example: with the anchor at 0 ns, the sixth frame at 200,000,000 ns gives a period of
        // 33,333,333 ns, which is added to the previous adjusted time to form the prediction.
        long averageSampledPeriod = (framePresentationTimeNs - syncFramePresentationTimeNs) / frameCount;
        long expectedReleaseTimeNs = adjustedLastFrameTimeNs + averageSampledPeriod;
        if (isDriftTooLarge(expectedReleaseTimeNs, unadjustedReleaseTimeNs)) {
          haveSync = false;
          if (shouldSkip) {
            adjustedFrameTimeNs = expectedReleaseTimeNs;
            releaseTime = syncUnadjustedReleaseTimeNs + expectedReleaseTimeNs - syncFramePresentationTimeNs;
          }
        } else {
          adjustedFrameTimeNs = expectedReleaseTimeNs;
          // The prediction is mapped back onto the clock of release times through the anchor pair.
          releaseTime = syncUnadjustedReleaseTimeNs + expectedReleaseTimeNs - syncFramePresentationTimeNs;
        }
        if (shouldSkip && isDriftTooLarge(framePresentationTimeNs, unadjustedReleaseTimeNs)) {
          haveSync = false;
        }
      } else if (isDriftTooLarge(framePresentationTimeNs, unadjustedReleaseTimeNs)) {
        haveSync = false;
      }
    }

    // A new anchor pairs this frame's presentation time with its requested release time and
    // restarts the count.
    if (!haveSync) {
      syncFramePresentationTimeNs = framePresentationTimeNs;
      syncUnadjustedReleaseTimeNs = unadjustedReleaseTimeNs;
      frameCount = 0;
      haveSync = true;
    }

    lastFramePresentationTimeUs = framePresentationTimeUs;
    pendingAdjustedFrameTimeNs = adjustedFrameTimeNs;

    if (vsyncSampler == null || vsyncDurationNs == -9223372036854775807L) {
      return releaseTime;
    }
    long vsyncTime = vsyncSampler.sampledVsyncTimeNs;
    // No vsync has been sampled yet, so the smoothed time is returned unsnapped.
    if (vsyncTime == -9223372036854775807L) {
      return releaseTime;
    }
    // Find the timestamp of the closest vsync. This is the vsync that we're targeting.
    releaseTime = closestVsync(releaseTime, vsyncTime, vsyncDurationNs);
    // Apply frame time tolerance before returning the adjusted frame
    releaseTime -= vsyncOffsetNs;
    return releaseTime;
  }

  /**
   * Moves timeNs to the nearer of the two vsync ticks around it, the earlier one on a tie.
   * Example: vsync 1000, period 100 and time 1250 give ticks 1200 and 1300 and return 1200; time
   * 980 truncates to tick 1000, is compared with 900, and returns 1000.
   */
  private static long closestVsync(long timeNs, long vsyncTimeNs, long vsyncDurationNs) {
    boolean shouldSkip = EventDispatcher.controlFlag;
    long snappedTimeNs = vsyncTimeNs + (timeNs - vsyncTimeNs)
        / vsyncDurationNs * vsyncDurationNs;
    long snappedBeforeNs;
    long snappedAfterNs;
    if (timeNs <= snappedTimeNs) {
      snappedBeforeNs = snappedTimeNs - vsyncDurationNs;
      if (!shouldSkip) {
        snappedAfterNs = snappedTimeNs;
      } else {
        snappedAfterNs = snappedTimeNs + vsyncDurationNs;
        snappedBeforeNs = snappedTimeNs;
      }
    } else {
      snappedAfterNs = snappedTimeNs + vsyncDurationNs;
      snappedBeforeNs = snappedTimeNs;
    }
    if (snappedAfterNs - timeNs < timeNs - snappedBeforeNs) {
      return snappedAfterNs;
    } else {
      return snappedBeforeNs;
    }
  }

  /**
   * Interns the array after XORing each char in place with one of five keys cycled by index modulo
   * 5.
   */
  private static String z(char[] chars) {
    int length = chars.length;

    for(int i = 0; length > i; i++) {
      char chr = chars[i];
      int decoded = i % 5;
      byte key;

      switch(decoded) {
        case 0:
          key = 77;
          break;
        case 1:
          key = 75;
          break;
        case 2:
          key = 38;
          break;
        case 3:
          key = 3;
          break;
        default:
          key = 16;
          break;
      }

      chars[i] = (char)(key ^ chr);
    }

    return new String(chars).intern();
  }

  /**
   * Converts the string to chars for the other z; a single char is first XORed with 16.
   */
  private static char[] z(String string) {
    char[] chars = string.toCharArray();

    if(1 == chars.length) {
      chars[0] = (char)(chars[0] ^ 16);
    }

    return chars;
  }
  /**
   * Returns null when the display manager is unavailable; enable and disable then skip listener
   * registration.
   */
  @TargetApi(17)
  private DefaultDisplayListener maybeBuildDefaultDisplayListenerV17(Context context) {
    DisplayManager displayManager =
        (DisplayManager) context.getSystemService(z[1]);

    return displayManager == null ? null : new DefaultDisplayListener(this, displayManager);
  }

  /**
   * Example: a 60 Hz display gives 1,000,000,000 / 60 = 16,666,666 ns per vsync after the cast
   * truncates. With no default display, the previous values stay, possibly still unknown.
   */
  private void updateDefaultDisplayRefreshRateParams() {
    Display display = windowManager.getDefaultDisplay();
    if (display != null) {
      double defaultDisplayRefreshRate = display.getRefreshRate();
      vsyncDurationNs = (long) (1000000000 / defaultDisplayRefreshRate);
      vsyncOffsetNs = (vsyncDurationNs * VSYNC_OFFSET_PERCENTAGE) / 100;
    }
  }

  /**
   * Maps the expected presentation time through the anchor to a release time and compares it with
   * the requested one. Example: an anchor of 0 ns paired with 5,000,000,000 ns and an expected
   * 100,000,000 ns give 5,100,000,000 ns, so a request of 5,125,000,000 ns is 25 ms off and counts
   * as too large.
   */
  private boolean isDriftTooLarge(long expectedReleaseTimeNs, long unadjustedReleaseTimeNs) {
    long sampledReleaseTimeNs = syncUnadjustedReleaseTimeNs + (expectedReleaseTimeNs - syncFramePresentationTimeNs);
    return Math.abs(unadjustedReleaseTimeNs - sampledReleaseTimeNs) > MAX_ALLOWED_DRIFT_NS;
  }

  /**
   * Package-level entry so other classes can make the helper re-read the display's refresh rate.
   */
  static void updateDefaultDisplayRefreshRateParams(VideoFrameReleaseTimeHelper helper) {
    helper.updateDefaultDisplayRefreshRateParams();
  }
}
