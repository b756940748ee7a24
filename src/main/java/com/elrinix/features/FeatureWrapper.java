package com.elrinix.features;

import android.graphics.BitmapFactory;
import android.view.View;

/**
 * Platform calls that depend on the SDK level; Engine picks FeatureWrapper04, 05 or 11.
 */
public abstract class FeatureWrapper {
	public abstract BitmapFactory.Options getBitmapOptions();

	public boolean isGoogleTV() {
		return false;
	}

	public boolean isOrientationInverted() {
		return false;
	}

	public boolean startFacebookShare(String messageHeader) {
		return false;
	}

	public void setLayerTypeSofware(View view) {
	}
}
