/*
 * Click handler that records MenuAction.eFavorites on the menu dialog, marks an action as chosen,
 * then cancels the dialog.
 */
package com.media.PobedaTVBox;

import android.view.View;

class FavoritesMenuClickListener implements View.OnClickListener {

	final MainMenuDialog owner;

	FavoritesMenuClickListener(MainMenuDialog menuDialog) {
		this.owner = menuDialog;
	}

	@Override
	public void onClick(View v) {
		MainMenuDialog.setSelectedAction(owner, MenuAction.eFavorites);
		owner.actionSelected = true;
		// Cancelling comes last so that the cancel handling already sees the action and the flag.
		owner.cancel();
	}
}
