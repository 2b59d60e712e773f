package com.media.PobedaTVBox;

import android.view.View;

/**
 * Click handler for one item button in an ActionPopup, identified by its group and item index.
 */
class GroupButtonClickListener implements View.OnClickListener {

	final ActionPopup owner;
	final int groupIndex;
	final int itemIndex;

	GroupButtonClickListener(ActionPopup actionPopup, int groupIndex,
			int itemIndex) {
		owner = actionPopup;
		this.groupIndex = groupIndex;
		this.itemIndex = itemIndex;
	}

	@Override
	public void onClick(View v) {
		// The popup's callback is optional, and without one the click only affects dismissal.
		if (ActionPopup.getCallback(owner) != null)
			ActionPopup.getCallback(owner).onItemClick(owner, groupIndex,
					itemIndex);
		// Items in non-sticky groups close the popup after the click, and the dismissed flag is
		// set before dismiss is called.
		if (!owner.getItem(groupIndex).isSticky()) {
			ActionPopup.setDismissed(owner, true);
			owner.dismiss();
		}
	}
}
