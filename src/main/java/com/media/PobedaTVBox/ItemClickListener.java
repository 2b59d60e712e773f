package com.media.PobedaTVBox;

import android.view.View;
import android.widget.AdapterView;

import com.media.PobedaTVBox.service.Video;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final PlayVideoFileDialog dialog;

    ItemClickListener(PlayVideoFileDialog playVideoFileDialog) {
        this.dialog = playVideoFileDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Video video = (Video) PlayVideoFileDialog.getListView(dialog).getItemAtPosition(position);
        if (video != null) {
            PlayVideoFileDialog.setVideo(dialog, video);
            ChannelsActivity.openVideo(PlayVideoFileDialog.getActivity(dialog), video, "");
            dialog.dismiss();
        }
    }
}
