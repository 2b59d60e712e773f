/*
 * Builds one popup entry from XML attributes. parseAttributes reads the id, title and icon,
 * resolving resources through the parent parser's context. addToMenu wraps them in an ActionItem
 * and adds it to the owning popup. parseAttributes has to run first, or the item is added with id
 * 0 and no title or icon.
 */
package com.media.PobedaTVBox;

import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

class ActionMenuItem {

	/**
	 * Decoded once at class load. By use, index 5 is the attribute namespace; indexes 0, 4 and 2
	 * are the id, title and icon attribute names; indexes 1 and 3 are the log tag and message.
	 */
	private static final String[] LABELS;
	static {
		final char[][] labels = { toCharArray(""), toCharArray(""),
				toCharArray(""), toCharArray(""),
				toCharArray(""), toCharArray("") };
		LABELS = new String[labels.length];
		for (int i = 0, count = labels.length; i < count; i++)
			LABELS[i] = decodeChars(labels[i]);
	}

	private int itemId;
	private String title;
	final ActionMenuParser parent;
	private Drawable icon;
	private boolean added;
	private ActionPopup owner;

	public ActionMenuItem(ActionMenuParser parent, ActionPopup owner) {
		super();
		this.parent = parent;
		this.owner = owner;
	}

	/**
	 * Process attributes of the given {@link AttributeSet}
	 * 
	 * @param attrs
	 *            The attributes to be processed.
	 */
	public void parseAttributes(AttributeSet attrs) {
		Log.d(LABELS[1], LABELS[3] + itemId);
		// A missing id attribute gives 0; a missing icon falls back to the transparent color
		// resource.
		itemId = attrs.getAttributeResourceValue(LABELS[5], LABELS[0], 0);

		title = ActionMenuParser.getContext(parent).getString(
				attrs.getAttributeResourceValue(LABELS[5], LABELS[4],
						0));
		icon = ActionMenuParser.getContext(parent)
				.getResources()
				.getDrawable(
						attrs.getAttributeResourceValue(LABELS[5], LABELS[2],
								android.R.color.transparent));

		// Parsing again resets the flag, so the re-read item counts as not yet added.
		added = false;

	}

	/**
	 * Is is added to the menu.
	 */
	public boolean isAdded() {
		return added;
	}

	/**
	 * Add the item, represented by this object, to the menu.
	 */
	public void addToMenu() {
		added = true;
		owner.addAction(createActionItem());
	}

	/**
	 * Create an {@link ActionItem} for this Menu Item.
	 * 
	 * @return The fully configured {@link ActionItem}
	 */
	private ActionItem createActionItem() {
		return new ActionItem(itemId, title, icon);
	}

	/**
	 * XORs each char in place with one of five keys cycled by index modulo 5 and interns the
	 * result.
	 */
	private static String decodeChars(char chars[]) {
		for (int i = 0, count = chars.length; i < count; i++)
			chars[i] ^= i % 5 == 0 ? 46 : i % 5 == 1 ? 61 : i % 5 == 2 ? 59
					: i % 5 == 3 ? 36 : 85;
		return new String(chars).intern();
	}

	/**
	 * A one-char string is XORed with 85 before decodeChars.
	 */
	private static char[] toCharArray(String str) {
		final char[] chars = str.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 85;
		return chars;
	}

}
