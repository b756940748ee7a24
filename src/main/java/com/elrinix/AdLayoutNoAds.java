/*
 * Shows a bundled promotional image in place of a network ad, recording a theoretical size by
 * AdType like the ad-backed layouts. Tapping the image opens a web page and records a tracking
 * event named from the type and the ad unit id.
 */
package com.elrinix;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class AdLayoutNoAds extends AdLayout {
	private LinearLayout.LayoutParams mParams;
	private AdType mType;
	private String mBannerId;

	public AdLayoutNoAds(Context context, AdType pType, String pAdUnitId) {
		super(context);

		ImageView im = new ImageView(context);

		mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		mBannerId = pAdUnitId;
		mType = pType;

		int id;

		if (mType == AdType.SQUARE) {
			theoricalWidth = 300;
			theoricalHeight = 250;
			id = Engine.getRDrawable("autopromo_square");
		} else if (mType == AdType.SMARTBANNER) {
			theoricalWidth = LinearLayout.LayoutParams.FILL_PARENT;
			theoricalHeight = LinearLayout.LayoutParams.FILL_PARENT;
			id = Engine.getRDrawable("autopromo_banner");
		} else {
			theoricalWidth = 320;
			theoricalHeight = 50;
			id = Engine.getRDrawable("autopromo_banner");
		}

		// getRDrawable returns 0 when no drawable has that name, so a missing image fails
		// construction.
		if (id == 0) {
			throw new RuntimeException("'RES\\DRAWABLE\\AUTOPROMO.PNG' NOT FOUND");
		}

		im.setImageResource(id);
		im.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Exceptions are ignored, such as when no app can view the link.
				try {
					getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://goo.gl/qJI0aQ")));
					Engine.getTracker().track("autopromo_" + getTrackPage());
				} catch (Exception e) {
				}
			}
		});
		setGravity(Gravity.CENTER);

		addView(im, mParams);
	}

	/**
	 * Builds the tracking suffix. For example, SQUARE with id "x1" gives "_square_x1", which is
	 * tracked as "autopromo__square_x1". A null id adds nothing.
	 */
	private String getTrackPage() {
		String t = "";

		switch (mType) {
		case BANNER:
			t += "_banner";
			break;
		case SQUARE:
			t += "_square";
			break;
		case SMARTBANNER:
			t += "_smartbanner";
			break;
		default:
			t += "_unspecified";
			break;
		}

		t += mBannerId == null ? "" : "_" + mBannerId;

		return t;
	}
}
