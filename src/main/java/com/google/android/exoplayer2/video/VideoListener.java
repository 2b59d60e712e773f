package com.google.android.exoplayer2.video;

public interface VideoListener {
    void a(int width, int height, int unappliedRotationDegrees,
                            float pixelWidthHeightRatio);

    void a();
}
