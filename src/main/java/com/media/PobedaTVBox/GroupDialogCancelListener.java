/*
 * Runs when the activity's group dialog is cancelled and acts only if the dialog recorded a
 * choice. The mode's ordinal is mapped through MenuSwitchMaps.groupKeysMap to pick a branch.
 */
package com.media.PobedaTVBox;

import android.content.DialogInterface;
import com.media.PobedaTVBox.service.ChannelGroup;

class GroupDialogCancelListener implements DialogInterface.OnCancelListener {
    final ChannelsActivity activity;

    GroupDialogCancelListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        if (ChannelsActivity.getGroupDialog(this.activity).isActive()) {
            // Case 1 applies the chosen group's position, then hides the menu unless
            // ChannelsActivity.branchFlag is 0. Case 2 only hides the menu, and any other value
            // does nothing.
            switch (MenuSwitchMaps.groupKeysMap[ChannelsActivity.getGroupDialog(this.activity).getMode().ordinal()]) {
                case 1:
                    ChannelGroup group = ChannelsActivity.getGroupDialog(this.activity).getSelectedGroup();
                    // A null group skips the selection but still reaches the branchFlag check.
                    if (group != null) {
                        this.activity.selectGroup(group.getPosition());
                    }
                    if (ChannelsActivity.branchFlag == 0) {
                        return;
                    }
                    this.activity.hideMenu();
                    return;
                case 2:
                    this.activity.hideMenu();
                    return;
                default:
                    return;
            }
        }
    }
}
