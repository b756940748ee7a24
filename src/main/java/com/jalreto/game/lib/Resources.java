package com.jalreto.game.lib;

import android.content.Context;

/**
 * Looks a game's resources up by name, so the library needs no game's R class.
 */
public class Resources {

	Context c;

	public Resources(Context c) {
		this.c = c;
	}

	/**
	 * The string resource of that name; throws if there is none.
	 */
	public String getResources(String name) {
		return c.getString(getIntResources("string", name));
	}

	/**
	 * The id of the resource of that type ("drawable", "layout", "id"...) and name, 0 if none.
	 */
	public int getIntResources(String type, String name) {
		return c.getResources().getIdentifier(name, type, c.getPackageName());
	}
}
