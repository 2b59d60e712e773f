/*
 * Forwards clicks on a track entry to the static onTrackClicked handler of its TrackSelectionView.
 * It passes both that view and the clicked view.
 */
package com.media.PobedaTVBox;

import android.view.View;

class TrackSelectionClickListener implements View.OnClickListener {
    final TrackSelectionView view;

    /**
     * The AccessMarker argument is ignored. It only supplies a package-visible constructor that
     * forwards to the private one.
     */
    TrackSelectionClickListener(TrackSelectionView trackSelectionView, AccessMarker marker) {
        this(trackSelectionView);
    }

    private TrackSelectionClickListener(TrackSelectionView trackSelectionView) {
        this.view = trackSelectionView;
    }

    @Override
    public void onClick(View view) {
        TrackSelectionView.onTrackClicked(this.view, view);
    }
}
