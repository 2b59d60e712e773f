package com.media.PobedaTVBox;

import android.view.View;

class FavoriteButtonListener implements View.OnClickListener {

	final AspectRatioDialog owner;

	FavoriteButtonListener(AspectRatioDialog aspectRatioDialog) {
		this.owner = aspectRatioDialog;
	}

	@Override
	public void onClick(View v) {
		AspectRatioDialog.setSelectedAction(owner, MenuAction.eFavorites);
		owner.actionSelected = true;
		owner.cancel();
	}
}
