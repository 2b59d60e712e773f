/*
 * Key handler for a page-picker dialog. On key release, left and right step the activity's page,
 * wrapping between 1 and maxPage, and refresh the label from the vod_page format. Enter or centre
 * opens the current page and dismisses the dialog.
 */
package com.media.PobedaTVBox;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

class PageKeyListener implements DialogInterface.OnKeyListener {
    final ChannelsActivity activity;
    final int maxPage;
    final TextView pageLabel;

    PageKeyListener(ChannelsActivity activity, int maxPage, TextView pageLabel) {
        this.activity = activity;
        this.maxPage = maxPage;
        this.pageLabel = pageLabel;
    }

    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
        boolean handled = false;

        // Stepping is skipped while the page is -1. Arrow keys still return false, so default
        // dialog handling also receives them.
        if (((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) || (keyCode == KeyEvent.KEYCODE_DPAD_LEFT))
                && (event.getAction() == KeyEvent.ACTION_UP)
                && (!event.isCanceled())
                && (ChannelsActivity.getPage(this.activity) != -1)) {

            // right key pages forward, left key back, wrapping around at both ends
            paging:
            {
                // With maxPage 5, right from 5 gives 6, which wraps to 1; left from 1 gives 0,
                // which wraps to 5. With branchFlag non-zero, a right-key wrap continues into the
                // left-key step and lands on maxPage.
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    ChannelsActivity.incrementPage(this.activity);
                    if (ChannelsActivity.getPage(this.activity) <= this.maxPage) {
                        break paging;
                    }
                    ChannelsActivity.setPage(this.activity, 1);
                    if (ChannelsActivity.branchFlag == 0) {
                        break paging;
                    }
                }

                ChannelsActivity.decrementPage(this.activity);
                if (ChannelsActivity.getPage(this.activity) < 1) {
                    ChannelsActivity.setPage(this.activity, this.maxPage);
                }
            }

            this.pageLabel.setText(String.format(activity.getResources().getString(R.string.vod_page), ChannelsActivity.getPage(this.activity)));
        }

        if (((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER))
                && (event.getAction() == KeyEvent.ACTION_UP) && (!event.isCanceled())) {
            // Only this key path consumes the event by returning true.
            ChannelsActivity.openPage(this.activity, ChannelsActivity.getPage(this.activity));
            dialog.dismiss();
            handled = true;
        }

        return handled;
    }
}
