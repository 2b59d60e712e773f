package com.media.PobedaTVBox;

class DelayedPlayRunnable implements Runnable {
    final AspectRatioPreviewTask owner;

    DelayedPlayRunnable(AspectRatioPreviewTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ChannelsActivity.setAspectRatio(owner.owner.activity, owner.aspectRatio, true);
    }
}
