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

    public boolean onKey(DialogInterface paramDialogInterface, int paramInt,
                         KeyEvent paramKeyEvent) {
        boolean handled = false;

        if (((paramInt == 22) || (paramInt == 21))
                && (paramKeyEvent.getAction() == 1)
                && (!paramKeyEvent.isCanceled())
                && (ChannelsActivity.getPage(this.activity) != -1)) {

            // right key pages forward, left key back, wrapping around at both ends
            paging:
            {
                if (paramInt == 22) {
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

        if (((paramInt == 66) || (paramInt == 23))
                && (paramKeyEvent.getAction() == 1) && (!paramKeyEvent.isCanceled())) {
            ChannelsActivity.openPage(this.activity, ChannelsActivity.getPage(this.activity));
            paramDialogInterface.dismiss();
            handled = true;
        }

        return handled;
    }
}
