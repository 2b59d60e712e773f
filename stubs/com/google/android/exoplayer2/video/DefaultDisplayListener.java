// Stand-in for the ExoPlayer library, which no registry reachable here serves.
package com.google.android.exoplayer2.video;

import android.annotation.TargetApi;
import android.hardware.display.DisplayManager;
import android.view.Display;

/** Tells the frame release helper when the default display changes. */
@TargetApi(17)
final class DefaultDisplayListener implements DisplayManager.DisplayListener {

  private final VideoFrameReleaseTimeHelper helper;
  private final DisplayManager displayManager;

  DefaultDisplayListener(VideoFrameReleaseTimeHelper helper, DisplayManager displayManager) {
    this.helper = helper;
    this.displayManager = displayManager;
  }

  /** Starts listening. */
  public void register() {
    displayManager.registerDisplayListener(this, null);
  }

  /** Stops listening. */
  public void unregister() {
    displayManager.unregisterDisplayListener(this);
  }

  @Override
  public void onDisplayChanged(int displayId) {
    if (displayId == Display.DEFAULT_DISPLAY) {
      VideoFrameReleaseTimeHelper.updateDefaultDisplayRefreshRateParams(helper);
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
