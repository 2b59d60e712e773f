/*
 * Receives video size changes, with the unapplied rotation and the pixel ratio, and first-frame
 * notices.
 */
package com.google.android.exoplayer2.video;

public interface VideoListener {
    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                            float pixelWidthHeightRatio);

    void onRenderedFirstFrame();
}
