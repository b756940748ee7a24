/*
 * Entry activity that hands SplashActivity the squirrel game activity and a splash image.
 */
package com.jalreto.game.flyingsquirrel;

import com.elrinix.SplashActivity;

public final class ActivityMain extends SplashActivity
{
	public ActivityMain()
	{
		super(ActivitySquirrel.class, "magmamobilegames.png", 0, 1000);
	}
}
