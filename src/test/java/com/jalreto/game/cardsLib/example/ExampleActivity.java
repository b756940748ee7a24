package com.jalreto.game.cardsLib.example;

import com.elrinix.Engine;
import com.jalreto.game.lib.GameActivity;
import com.jalreto.game.lib.Resources;

/**
 * The example's activity: it asks for a rating every two won games.
 */
public class ExampleActivity extends GameActivity {

	@Override
	public Resources getRResources() {
		return new Resources(this);
	}

	@Override
	public String getShareFacebookUrl() {
		return getShareUrl();
	}

	@Override
	public String getShareUrl() {
		return Engine.getMarket().getCurrentGameUrl();
	}

	@Override
	public int ask4rate_num() {
		return 2;
	}
}
