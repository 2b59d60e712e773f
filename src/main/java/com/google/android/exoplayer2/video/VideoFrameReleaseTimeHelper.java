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

  private static final long c = 500L;
  private static final long d = 80L;
  private static final int f = 6;
  private static final long n = 20000000L;

  private static final String z[];

  static {
    z = new String[2];
    z[0] = z(z(""));
    z[1] = z(z(""));
  }

  private final WindowManager a;
  private final VSyncSampler p;
  private final DefaultDisplayListener i_2;

  private boolean h;
  private long k_2;
  private long e;
  private long b_2;
  private long g;
  private long m;

  private long l;
  private long j;
  private long o;

  public VideoFrameReleaseTimeHelper() {
    this(null);
  }

  public VideoFrameReleaseTimeHelper(@Nullable Context context) {
    boolean shouldSkip = EventDispatcher.b;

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
    a = windowManager;

    if (a != null) {
      DefaultDisplayListener displayHelper = com.google.android.exoplayer2.util.Util.SDK_INT >= 17 ? a(context) : null;
      VSyncSampler vsyncSampler = VSyncSampler.c();
      if (shouldSkip) {
        displayHelper = null;
        vsyncSampler = null;
      }
      i_2 = displayHelper;
      p = vsyncSampler;
    } else {
      i_2 = null;
      p = null;
    }

    k_2 = -9223372036854775807L;
    e = -9223372036854775807L;
  }

  public void b() {
    if (a != null) {
      if (i_2 != null) {
        i_2.a();
      }
      p.d();
    }
  }

  public void c() {
    h = false;
    if (a != null) {
      p.f();
      if (i_2 != null) {
        i_2.b();
      }
      a();
    }
  }

  public long b(long framePresentationTimeUs, long unadjustedReleaseTimeNs) {
    boolean shouldSkip = EventDispatcher.b;
    long framePresentationTimeNs = framePresentationTimeUs * 1000;

    // Until we know better, the adjustment will be a no-op.
    long adjustedFrameTimeNs = framePresentationTimeNs;
    long releaseTime = unadjustedReleaseTimeNs;
    if (h) {
      if (framePresentationTimeUs != l) {
        g++;
        o = j;
      }

      if (g >= f) {
        long averageSampledPeriod = (framePresentationTimeNs - m) / g;
        long expectedReleaseTimeNs = o + averageSampledPeriod;
        if (a(expectedReleaseTimeNs, unadjustedReleaseTimeNs)) {
          h = false;
          if (shouldSkip) {
            adjustedFrameTimeNs = expectedReleaseTimeNs;
            releaseTime = b_2 + expectedReleaseTimeNs - m;
          }
        } else {
          adjustedFrameTimeNs = expectedReleaseTimeNs;
          releaseTime = b_2 + expectedReleaseTimeNs - m;
        }
        if (shouldSkip && a(framePresentationTimeNs, unadjustedReleaseTimeNs)) {
          h = false;
        }
      } else if (a(framePresentationTimeNs, unadjustedReleaseTimeNs)) {
        h = false;
      }
    }

    if (!h) {
      m = framePresentationTimeNs;
      b_2 = unadjustedReleaseTimeNs;
      g = 0;
      h = true;
    }

    l = framePresentationTimeUs;
    j = adjustedFrameTimeNs;

    if (p == null || k_2 == -9223372036854775807L) {
      return releaseTime;
    }
    long vsyncTime = p.h;
    if (vsyncTime == -9223372036854775807L) {
      return releaseTime;
    }
    // Find the timestamp of the closest vsync. This is the vsync that we're targeting.
    releaseTime = a(releaseTime, vsyncTime, k_2);
    // Apply frame time tolerance before returning the adjusted frame
    releaseTime -= e;
    return releaseTime;
  }

  private static long a(long timeNs, long vsyncTimeNs, long vsyncDurationNs) {
    boolean shouldSkip = EventDispatcher.b;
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

  private static char[] z(String string) {
    char[] chars = string.toCharArray();

    if(1 == chars.length) {
      chars[0] = (char)(chars[0] ^ 16);
    }

    return chars;
  }
  @TargetApi(17)
  private DefaultDisplayListener a(Context context) {
    DisplayManager displayManager =
        (DisplayManager) context.getSystemService(z[1]);

    return displayManager == null ? null : new DefaultDisplayListener(this, displayManager);
  }

  private void a() {
    Display display = a.getDefaultDisplay();
    if (display != null) {
      double defaultDisplayRefreshRate = display.getRefreshRate();
      k_2 = (long) (1000000000 / defaultDisplayRefreshRate);
      e = (k_2 * d) / 100;
    }
  }

  private boolean a(long expectedReleaseTimeNs, long unadjustedReleaseTimeNs) {
    long sampledReleaseTimeNs = b_2 + (expectedReleaseTimeNs - m);
    return Math.abs(unadjustedReleaseTimeNs - sampledReleaseTimeNs) > n;
  }

  static void a(VideoFrameReleaseTimeHelper helper) {
    helper.a();
  }
}
