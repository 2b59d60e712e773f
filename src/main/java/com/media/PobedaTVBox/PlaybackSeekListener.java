/*
 * Connects the playback seek bar to ChannelsActivity. During a user drag it previews the target
 * time in the position label. When the drag starts and ends it reports an event and toggles the
 * activity's seeking flag, and on release it seeks to the chosen point. The bar value is read in
 * tenths of a percent of durationSeconds, matching the scale PlaybackProgressUpdater writes.
 */
package com.media.PobedaTVBox;

import android.widget.SeekBar;

class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Both entries are decoded once at class load. The first is sent when a drag starts and the
     * second when it ends.
     */
    private static final String[] trackingStrings = {
        xorDecode(prepareChars("")),
        xorDecode(prepareChars(""))
    };
    final ChannelsActivity activity;

    PlaybackSeekListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made by code rather than the user are ignored, so the progress updater's
        // setProgress calls don't rewrite the label here.
        if (fromUser) {
            // Progress 250 is 25.0 percent; with a 3600 s duration that gives 25.0 * 3600 / 100 =
            // 900 s.
            int position = (int) ((((float) progress) / 10.0f) * ((float) this.activity.durationSeconds) / 100.0f);
            ChannelsActivity.getPositionView(this.activity).setText(AppUtils.formatDuration((long) position));
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        ChannelsActivity.handleSeekEvent(this.activity, trackingStrings[0]);
        // While seeking is true, PlaybackProgressUpdater skips its work, so it does not overwrite
        // the label during the drag.
        ChannelsActivity.setSeeking(this.activity, true);
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        ChannelsActivity.handleSeekEvent(this.activity, trackingStrings[1]);
        float progress = ((float) seekBar.getProgress()) / 10.0f;
        // Uses the same conversion as the preview: progress 250 with 3600 s seeks to 900 s.
        int seekPosition = (int) (((float) this.activity.durationSeconds) * progress / 100.0f);
        ChannelsActivity.seekTo(this.activity, seekPosition);
        // Seeking is cleared only after seekTo has been called with the new position.
        ChannelsActivity.setSeeking(this.activity, false);
    }

    /**
     * Replaces each char in place with itself XORed by a key chosen from five values by its index
     * mod 5, then interns the result.
     */
    private static String xorDecode(char[] encoded) {
        int len = encoded.length;
        for (int i = 0; len > i; i++) {
            char c = encoded[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 74;
                    break;
                case 1:
                    key = 79;
                    break;
                case 2:
                    key = 79;
                    break;
                case 3:
                    key = 40;
                    break;
                default:
                    key = 116;
                    break;
            }
            encoded[i] = (char) (key ^ c);
        }
        return new String(encoded).intern();
    }

    /**
     * A one-char input is XORed with 116 here before xorDecode processes it. Longer inputs pass
     * through unchanged.
     */
    private static char[] prepareChars(String encoded) {
        char[] c = encoded.toCharArray();
        if (c.length == 1) {
            c[0] = (char) (c[0] ^ 116);
        }
        return c;
    }
}
