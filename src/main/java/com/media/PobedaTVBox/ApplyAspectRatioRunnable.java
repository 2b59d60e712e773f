/*
 * When run, applies the aspect ratio kept by the owning preview task to its owner's activity,
 * passing true to ChannelsActivity.setAspectRatio.
 */
package com.media.PobedaTVBox;

class ApplyAspectRatioRunnable implements Runnable {
    final AspectRatioPreviewTask owner;

    ApplyAspectRatioRunnable(AspectRatioPreviewTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ChannelsActivity.setAspectRatio(owner.owner.activity, owner.aspectRatio, true);
    }
}
