/*
 * Turns fling gestures into swipe calls on a ChannelNavigator. The axis that moved farther decides
 * whether a fling counts as horizontal or vertical. It must travel more than 100 pixels and be
 * faster than a density-scaled speed on that axis. Slower or shorter flings make no call, and
 * onFling returns false on every path.
 */
package com.media.PobedaTVBox;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ChannelNavigator controller;
    /**
     * Distance threshold in pixels, fixed at 100 regardless of screen density.
     */
    private int minSwipeDistance = 100;
    private int minSwipeVelocity = 100;

    public SwipeGestureListener(ChannelNavigator navigator) {
        this.controller = navigator;
        float densityDpi = (float) navigator.activity.getResources().getDisplayMetrics().densityDpi;
        // Scales 200 by density over 160 and rounds: 320 dpi gives 400, and 240 dpi gives 300.
        this.minSwipeVelocity = (int) (((densityDpi * 200.0f) / 160.0f) + 0.5);
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Claiming every down event lets the detector's caller keep receiving the gesture,
        // including the fling.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        int flag = ChannelsActivity.branchFlag;
        try {
            float y = end.getY() - start.getY();
            float x = end.getX() - start.getX();
            // horizontal swipe
            if (Math.abs(x) > Math.abs(y)) {
                float absX = Math.abs(x);
                if (!(absX > this.minSwipeDistance)) {
                    return false;
                }
                float absVelocityX = Math.abs(velocityX);
                if (!(absVelocityX > this.minSwipeVelocity)) {
                    return false;
                }
                if (x > 0.0f) {
                    this.controller.onSwipeRight();
                    if (flag == 0) {
                        return false;
                    }
                }
                this.controller.onSwipeLeft();
                if (flag == 0) {
                    return false;
                }
            }
            // vertical swipe
            if (Math.abs(y) > this.minSwipeDistance) {
                if (Math.abs(velocityY) > this.minSwipeVelocity) {
                    // Screen y grows downward, so a positive y delta is a downward swipe.
                    if (y > 0.0f) {
                        this.controller.onSwipeDown();
                        if (flag == 0) {
                            return false;
                        }
                    }
                    this.controller.onSwipeUp();
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            // Any exception from the navigator calls is printed and swallowed, and the method
            // still returns false.
            e.printStackTrace();
        }
        return false;
    }
}
