package com.elrinix.menus;

import java.util.ArrayList;

/**
 * The engine's options menu (see Activity.showOptionsMenu). Items keep the order they are added in.
 */
public class MenuEx {
	final ArrayList<MenuItemEx> items = new ArrayList<MenuItemEx>();

	public MenuItemEx add(int groupId, int itemId, int order, CharSequence title) {
		MenuItemEx item = new MenuItemEx(itemId, title);
		items.add(item);
		return item;
	}

	public boolean hasVisibleItems() {
		for (int i = 0, n = items.size(); i < n; i++)
			if (items.get(i).visible)
				return true;
		return false;
	}
}
