package com.jalreto.game.cardsLib.example;

import android.os.Bundle;

import com.elrinix.Engine;
import com.jalreto.game.lib.GameActivity;
import com.jalreto.game.lib.Resources;
import com.jalreto.mmusia.GDPR;

/**
 * The example's activity: it asks for ad consent at its start, and for a rating every two won games.
 */
public class ExampleActivity extends GameActivity {

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		// On consent the game goes on; "No, let me quit" ends it.
		GDPR.showConsent(this, new GDPR.OnEventListener() {
			@Override
			public void onGDPRConsent() {
			}

			@Override
			public void onGDPRQuit() {
				finish();
			}
		});
	}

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
