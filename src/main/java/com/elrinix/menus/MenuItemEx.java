/*
 * A fixed id and title, a chainable icon resource id and a visibility flag that starts true; only
 * same-package code creates one.
 */
package com.elrinix.menus;

/**
 * One entry of a MenuEx.
 */
public class MenuItemEx {
	final int itemId;
	final CharSequence title;
	int icon;
	boolean visible = true;

	MenuItemEx(int itemId, CharSequence title) {
		this.itemId = itemId;
		this.title = title;
	}

	public MenuItemEx setIcon(int resId) {
		icon = resId;
		return this;
	}

	public int getItemId() {
		return itemId;
	}
}
