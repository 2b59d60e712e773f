package com.media.PobedaTVBox;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.google.android.exoplayer2.source.uc;

/** The audio tracks the ExoPlayer offers, one checkable row each; a click plays the track chosen. */
public class TrackSelectionView extends LinearLayout {
    private final ChannelsActivity activity;

    public TrackSelectionView(ChannelsActivity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        uc groups = ChannelsActivity.getTrackSelector(activity).a_3().d(1);
        for (int group = 0; group < groups.a; group++) {
            for (int track = 0; track < groups.a(group).length; track++) {
                CheckedTextView view = new CheckedTextView(activity);
                view.setText(FormatLabels.buildLabel(groups.a(group)[track]));
                view.setTag(new int[] {group, track});
                view.setFocusable(true);
                view.setOnClickListener(new TrackSelectionClickListener(this, null));
                addView(view);
            }
        }
    }

    static void onTrackClicked(TrackSelectionView view, View clicked) {
        for (int i = 0; i < view.getChildCount(); i++) {
            ((CheckedTextView) view.getChildAt(i)).setChecked(view.getChildAt(i) == clicked);
        }
        int[] index = (int[]) clicked.getTag();
        new PlayerStateRunnable(view.activity, null, index[0], index[1]).run();
    }
}
