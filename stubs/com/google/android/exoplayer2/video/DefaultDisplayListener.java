// Stand-in for the ExoPlayer library, which no registry reachable here serves.
package com.google.android.exoplayer2.video;

import android.annotation.TargetApi;
import android.hardware.display.DisplayManager;
import android.view.Display;

/** Tells the frame release helper when the default display changes. */
@TargetApi(17)
final class DefaultDisplayListener implements DisplayManager.DisplayListener {

  private final VideoFrameReleaseTimeHelper a;
  private final DisplayManager b;

  DefaultDisplayListener(VideoFrameReleaseTimeHelper helper, DisplayManager displayManager) {
    this.a = helper;
    this.b = displayManager;
  }

  /** Starts listening. */
  public void a() {
    b.registerDisplayListener(this, null);
  }

  /** Stops listening. */
  public void b() {
    b.unregisterDisplayListener(this);
  }

  @Override
  public void onDisplayChanged(int displayId) {
    if (displayId == Display.DEFAULT_DISPLAY) {
      VideoFrameReleaseTimeHelper.a(a);
    }
  }

  @Override
  public void onDisplayAdded(int displayId) {
    // Only changes of the default display matter.
  }

  @Override
  public void onDisplayRemoved(int displayId) {
    // Only changes of the default display matter.
  }
}
