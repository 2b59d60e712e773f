/*
 * Carries out a main menu choice after MainMenuDialog is cancelled. The dialog's recorded
 * MenuAction is mapped by ordinal through MenuSwitchMaps.menuActionMap to a case number, and each
 * case opens the matching dialog or screen on the ChannelsActivity. A cancel that comes before any
 * button has set the dialog's flag does nothing. The case numbers come from the map, not from the
 * enum order, so the map and this switch must be changed together.
 */
package com.media.PobedaTVBox;

import android.content.DialogInterface;

import com.media.PobedaTVBox.service.Channel;

class MainMenuCancelListener implements DialogInterface.OnCancelListener {
    final ChannelsActivity activity;

    MainMenuCancelListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (ChannelsActivity.getMenuDialog(activity).isActive()) {
            // Needs a recorded action: getMenuAction() is read and ordinal() is called on it, so a
            // null action would throw here.
            switch (MenuSwitchMaps.menuActionMap[ChannelsActivity.getMenuDialog(activity).getMenuAction().ordinal()]) {
                case 6:
                    new ExitConfirmDialog(activity, activity, R.string.exit).show();
                    break;
                case 5:
                    ChannelsActivity.showAspectRatioDialog(activity);
                    break;
                case 4:
                    ChannelsActivity.showFontSizeDialog(activity);
                    break;
                case 3:
                    ChannelsActivity.openSettings(activity);
                    break;
                // Toggling a favourite needs the channel list to have focus and a channel to be
                // selected; otherwise the choice is dropped.
                case 8:
                    if (ChannelsActivity.getChannelsListView(activity).isFocused()) {
                        Channel channel = (Channel) ChannelsActivity.getChannelsListView(activity).getSelectedItem();
                        if (channel != null) {
                            ChannelsActivity.confirmFavoriteToggle(activity, channel);
                        }
                    }
                    break;
                case 2:
                    ChannelsActivity.showVideoLibrary(activity);
                    break;
                case 1:
                    // The TV entry acts only in menu mode 3, where it closes the menu and shows
                    // list 5673; in any other mode nothing happens.
                    if (activity.menuMode == 3) {
                        ChannelsActivity.closeMenu(activity);
                        activity.showList(5673);
                    }
                    break;
                case 7:
                    // The information dialog receives this listener as well as the screen.
                    new InformationDialog(this, activity).show();
                    break;
                case 9:
                    // Passes null, so AudiotrackSelect must not rely on its argument on this path.
                    activity.AudiotrackSelect(null);
                    break;
            }
        }
    }
}
