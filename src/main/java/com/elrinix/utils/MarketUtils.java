package com.elrinix.utils;

import android.content.Intent;
import android.net.Uri;

import com.elrinix.Engine;

public final class MarketUtils {

	/**
	 * Opens this game's page on the market it was published on.
	 */
	public final static void showMarket() {
		Engine.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Engine.getMarket().getCurrentGameUrl())));
	}
}
