/*
 * Item-click handler for the file list in PlayVideoFileDialog: it stores the chosen Video on the
 * dialog, then either shows a ParentalController for it or opens it directly, and closes the
 * dialog either way.
 */
package com.media.PobedaTVBox;

import android.view.View;
import android.widget.AdapterView;

import com.media.PobedaTVBox.service.Video;

class VideoFileClickListener implements AdapterView.OnItemClickListener {
    final PlayVideoFileDialog dialog;

    VideoFileClickListener(PlayVideoFileDialog playVideoFileDialog) {
        this.dialog = playVideoFileDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Video video = (Video) PlayVideoFileDialog.getListView(dialog).getItemAtPosition(position);
        // A position with no item gives null; the click is then ignored and the dialog stays open.
        if (video == null) {
            return;
        }
        // the flag that the grid shows in colour marks a film kept behind the parental code
        boolean locked = dialog.getVideo().isProtected();
        PlayVideoFileDialog.setVideo(dialog, video);
        if (locked) {
            new ParentalController(PlayVideoFileDialog.getActivity(dialog), video).show();
        } else {
            ChannelsActivity.openVideo(PlayVideoFileDialog.getActivity(dialog), video, "");
        }
        // The dialog is dismissed only after the next screen has been started, in both branches.
        dialog.dismiss();
    }
}
