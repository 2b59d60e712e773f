/*
 * Wires the nine buttons of R.layout.main_menu. Four go through onClick here; the others get
 * listener objects of their own that receive this dialog. Either way, the choice reaches the
 * screen only through selectedAction and actionSelected, which are read back by getMenuAction()
 * and isActive() after cancel().
 */
package com.media.PobedaTVBox;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;

// The main menu of the channels screen. A button records its MenuAction and cancels the dialog;
// the screen's OnCancelListener (MainMenuCancelListener) then carries the action out.
class MainMenuDialog extends Dialog implements View.OnClickListener {
    /**
     * Package-visible so the separate button listeners can set it; nothing in this class ever
     * clears it once it is true.
     */
    boolean actionSelected;
    private MenuAction selectedAction;
    /**
     * The TV button, which is handed out by getFocusView().
     */
    private View focusView;

    MainMenuDialog(Context context) {
        super(context);
        setTitle(R.string.menu);
        setContentView(R.layout.main_menu);
        focusView = findViewById(R.id.menu_tv);
        addAction(R.id.menu_tv, MenuAction.eTV);
        findViewById(R.id.menu_vod).setOnClickListener(new VodMenuClickListener(this));
        findViewById(R.id.menu_settings).setOnClickListener(new SettingsMenuClickListener(this));
        addAction(R.id.menu_font_size, MenuAction.eFontSize);
        findViewById(R.id.menu_aspect_ratio).setOnClickListener(new AspectRatioClickListener(this));
        findViewById(R.id.menu_exit).setOnClickListener(new ExitClickListener(this));
        addAction(R.id.menu_information, MenuAction.eInformation);
        findViewById(R.id.menu_favorites).setOnClickListener(new FavoritesMenuClickListener(this));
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
        // The tag was set by addAction(), and only buttons added there reach this method, so the
        // cast holds.
        setSelectedAction(this, (MenuAction) v.getTag());
        // cancel() leads to the screen's OnCancelListener, which reads both the action and the
        // flag, so both must be set before it is called.
        actionSelected = true;
        cancel();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The Handler is made here, on the thread that starts the dialog, and is passed to a new
        // thread that runs HandlerRefresher.
        new Thread(new HandlerRefresher(this, new Handler())).start();
    }

    /**
     * Static setter for the private field, used by the button listener classes; it returns the
     * action it stored.
     */
    static MenuAction setSelectedAction(MainMenuDialog dialog, MenuAction action) {
        return (dialog.selectedAction = action);
    }

    static View getFocusView(MainMenuDialog dialog) {
        return dialog.focusView;
    }

    boolean isActive() {
        return actionSelected;
    }

    MenuAction getMenuAction() {
        return selectedAction;
    }
}
