package com.jalreto.game.flyingsquirrel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elrinix.Engine;

public final class Util {

	/**
	 * A Google TV declares the system feature "com.google.android.tv".
	 */
	public static boolean isGoogleTV() {
		return Engine.getApplication().getPackageManager().hasSystemFeature("com.google.android.tv");
	}

	/**
	 * Opens the URL in whatever activity handles ACTION_VIEW.
	 */
	public static void openUrl(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
