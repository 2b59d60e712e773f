package com.media.PobedaTVBox;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;

// The main menu of the channels screen. A button records its MenuAction and cancels the dialog;
// the screen's OnCancelListener (ExitCancelListener) then carries the action out.
class AspectRatioDialog extends Dialog implements View.OnClickListener {
    boolean actionSelected;
    private MenuAction selectedAction;
    private View focusView;

    AspectRatioDialog(Context context) {
        super(context);
        setTitle(R.string.menu);
        setContentView(R.layout.main_menu);
        focusView = findViewById(R.id.menu_tv);
        addAction(R.id.menu_tv, MenuAction.eTV);
        findViewById(R.id.menu_vod).setOnClickListener(new BroadcastDialogCancelListener(this));
        findViewById(R.id.menu_settings).setOnClickListener(new CancelClickListener(this));
        addAction(R.id.menu_font_size, MenuAction.eFontSize);
        findViewById(R.id.menu_aspect_ratio).setOnClickListener(new AspectRatioClickListener(this));
        findViewById(R.id.menu_exit).setOnClickListener(new ExitClickListener(this));
        addAction(R.id.menu_information, MenuAction.eInformation);
        findViewById(R.id.menu_favorites).setOnClickListener(new FavoriteButtonListener(this));
        addAction(R.id.menu_audio_track, MenuAction.eAudioTrack);
    }

    // The buttons that have no listener of their own carry their action as the tag.
    private void addAction(int id, MenuAction action) {
        View button = findViewById(id);
        button.setTag(action);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setSelectedAction(this, (MenuAction) v.getTag());
        actionSelected = true;
        cancel();
    }

    @Override
    protected void onStart() {
        super.onStart();
        new Thread(new HandlerRefresher(this, new Handler())).start();
    }

    static MenuAction setSelectedAction(AspectRatioDialog dialog, MenuAction action) {
        return (dialog.selectedAction = action);
    }

    static View getFocusView(AspectRatioDialog dialog) {
        return dialog.focusView;
    }

    boolean isActive() {
        return actionSelected;
    }

    MenuAction getMenuAction() {
        return selectedAction;
    }
}
