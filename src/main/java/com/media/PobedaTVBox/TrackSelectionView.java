/*
 * Each row carries its group and track index as an int[] tag. A click unchecks every row, checks
 * the clicked one, and at once runs an AudioTrackSelectRunnable with that pair on the calling
 * thread. The two special rows put the same negative value in both slots, so they cannot clash
 * with real indexes, which start at 0.
 */
package com.media.PobedaTVBox;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.google.android.exoplayer2.source.TrackGroupArray;

/** The audio tracks the ExoPlayer offers, one checkable row each, after rows for no sound and the player's own
 *  choice; a click plays the track chosen. */
public class TrackSelectionView extends LinearLayout {
    private final ChannelsActivity activity;

    public TrackSelectionView(ChannelsActivity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        // no sound (-3) and the player's own choice (-2), then each track
        addTrack(activity.getString(R.string.track_off), -3, -3);
        addTrack(activity.getString(R.string.track_auto), -2, -2);
        // Reads the track groups of renderer index 1 from the current mapped track info, which
        // must not be null, so this view can only be built once the player has tracks.
        TrackGroupArray groups = ChannelsActivity.getTrackSelector(activity).getCurrentMappedTrackInfo().getTrackGroups(1);
        // Example: two groups with 2 and 1 tracks give the rows (0,0), (0,1) and (1,0) after the
        // two special rows, five rows in all.
        for (int group = 0; group < groups.length; group++) {
            for (int track = 0; track < groups.get(group).length; track++) {
                addTrack(FormatLabels.buildLabel(groups.get(group)[track]), group, track);
            }
        }
    }

    private void addTrack(String label, int group, int track) {
        CheckedTextView view = new CheckedTextView(activity);
        view.setText(label);
        view.setTag(new int[] {group, track});
        view.setFocusable(true);
        // Every row gets its own listener, created with null as its second argument.
        view.setOnClickListener(new TrackSelectionClickListener(this, null));
        addView(view);
    }

    static void onTrackClicked(TrackSelectionView view, View clicked) {
        // Rows are compared to the clicked view by identity, so exactly one row ends up checked.
        for (int i = 0; i < view.getChildCount(); i++) {
            ((CheckedTextView) view.getChildAt(i)).setChecked(view.getChildAt(i) == clicked);
        }
        int[] index = (int[]) clicked.getTag();
        // run() is called directly, not posted, so the track switch happens during the click.
        new AudioTrackSelectRunnable(view.activity, ChannelsActivity.getExoPlayer(view.activity), index[0], index[1]).run();
    }
}
