/*
 * Wraps an Amazon ad SDK view in the engine's AdLayout container, sizes it by AdType and screen
 * shape, and reloads it when the container is shown or resumed. EnsureLoading runs a static
 * registration once per process, and it supplies the app key and debug switches before any SDK
 * view is built. For SQUARE ads the constructor adds a "Sponsored Links" header above the ad.
 * onPause and onDestroy detach the children and cancel scheduled rotation, while onResume and
 * onShowCallback go through rotateAds, which rebuilds the children around a fresh loadAd.
 */
package com.elrinix;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdSize;
import com.elrinix.utils.TextUtils;

import java.util.Date;

final class AdLayoutAmazon extends AdLayout {

	private static boolean adDebug;
	private static boolean adLoaded;

	private static String adBannerId;

	/**
	 * Only the first call does any work, guarded by adLoaded. An empty or null app key throws, so
	 * construction fails before any SDK view exists. Logging and test ads are on for debuggable
	 * builds or when the parameter forces them.
	 */
	public static void EnsureLoading() {
		if (adLoaded == false) {

			adBannerId = Engine.getParameters().AMAZON_APPKEY();

			if (TextUtils.isNullOrEmpty(adBannerId)) {
				throw new RuntimeException("AMAZON_APPKEY NOT DEFINED");
			}

			adDebug = Engine.isDebuggable || Engine.getParameters().AMAZON_FORCE_DEBUG();

			AdRegistration.enableLogging(adDebug);
			AdRegistration.enableTesting(adDebug);
			AdRegistration.setAppKey(adBannerId);

			adLoaded = true;
		}
	}

	private Date birthday;
	private Location location;

	private com.amazon.device.ads.AdLayout adView;
	private LinearLayout.LayoutParams params;
	private TextView adLink;
	private LinearLayout.LayoutParams adLink_params;

	private long rotateTime;

	private Runnable pending;

	public AdLayoutAmazon(Context context, AdType pType, String pAdUnitId) {
		super(context);

		EnsureLoading();

		// Smart banners are anchored bottom-centre through the inherited addRule, and other types
		// sit top-centre.
		if (pType == AdType.SMARTBANNER) {
			addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			addRule(RelativeLayout.CENTER_HORIZONTAL);
		} else {
			setGravity(Gravity.TOP | Gravity.CENTER);
		}

		setOrientation(LinearLayout.VERTICAL);

		rotateTime = 0;

		adType = pType;

		if (adType == AdType.BANNER) {
			theoricalWidth = LinearLayout.LayoutParams.FILL_PARENT;
			theoricalHeight = 50;
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		} else if (adType == AdType.SQUARE) {
			theoricalWidth = 300;
			theoricalHeight = 270;
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			adView = new com.amazon.device.ads.AdLayout((Activity)getContext(), AdSize.SIZE_300x250);
		} else if (adType == AdType.SMARTBANNER) {
			theoricalWidth = LinearLayout.LayoutParams.FILL_PARENT;
			theoricalHeight = LinearLayout.LayoutParams.FILL_PARENT;
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			// Landscape (width greater than height) gets a fixed size: 728x90 at 90 dp on tablets,
			// or 320x50 at 50 dp otherwise. Portrait keeps fill-width params and lets the SDK pick
			// SIZE_AUTO.
			if (Engine.getScreenWidth() > Engine.getScreenHeight()) {
				if (Engine.isTablet() || Engine.isBigTablet()) {
					params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) Engine.dpi(90));
					adView = new com.amazon.device.ads.AdLayout((Activity)getContext(), AdSize.SIZE_728x90);
				} else {
					params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) Engine.dpi(50));
					adView = new com.amazon.device.ads.AdLayout((Activity)getContext(), AdSize.SIZE_320x50);
				}
			} else {
				adView = new com.amazon.device.ads.AdLayout((Activity)getContext(), AdSize.SIZE_AUTO);
			}
		}

		if (adView != null) {
			adView.setVisibility(View.VISIBLE);
			Engine.setLayerTypeSofware(adView);

			// The header is added before the ad so it stays above it in this vertical layout.
			if (useHeader() == true) {
				createAdLink();
				addView(adLink, adLink_params);
				setBackgroundColor(0xFF000000);
			} else {
				setBackgroundColor(AdMask.getColor());
			}

			addView(adView, params);
		}
	}

	private void createAdLink() {
		adLink = new TextView(getContext());
		adLink.setText("Sponsored Links");
		adLink.setGravity(Gravity.CENTER);
		adLink.setTextColor(0xFFB0B0B0);
		adLink.setBackgroundColor(0xFF0E0E0E);
		// FILL_PARENT is negative, so theoricalWidth <= 0 means fill the parent. Otherwise dp are
		// scaled, e.g. 300 at density 2.0 gives 600 px, and the 20 dp height gives 40 px.
		adLink_params = new LinearLayout.LayoutParams(0, 0);
		if (theoricalWidth <= 0) {
			adLink_params.width = LinearLayout.LayoutParams.FILL_PARENT;
		} else {
			adLink_params.width = (int) (theoricalWidth * Engine.getScreenDensity());
		}
		adLink_params.height = (int) (Engine.getScreenDensity() * 20);
	}

	private boolean useHeader() {
		return (adType == AdType.SQUARE);
	}

	@Override
	public void onPause() {
		deleteAllView();
	}

	@Override
	public void onResume() {
		rotateAds();
	}

	@Override
	public void onDestroy() {
		deleteAllView();
		// the plain banner type never creates an ad view
		if (adView != null) {
			adView.destroy();
		}
	}

	/**
	 * Cancels the rotation first so a stale runnable cannot reload a detached view.
	 */
	private void deleteAllView() {
		cancelPendingRequest();

		if (adView != null) {
			removeAllViews();
		}
	}

	/**
	 * Cancelling first keeps at most one runnable queued. With rotateTime 0, as the constructor
	 * sets it, this loads once. A positive value reloads and reposts every rotateTime
	 * milliseconds, and exceptions from the repeat are swallowed.
	 */
	private void rotateAds() {
		cancelPendingRequest();

		if (rotateTime == 0) {
			loadAds();
		} else {
			loadAds();

			pending = new Runnable() {
				@Override
				public void run() {
					try {
						rotateAds();
					} catch (Exception ex) {
					}
				}
			};
			Engine.getHandler().postDelayed(pending, rotateTime);
		}
	}

	/**
	 * Skips work without an ad view or while the inherited visible flag is false. Children are
	 * re-added header-first, as in the constructor.
	 */
	private void loadAds() {
		if (adView != null && visible == true) {
			deleteAllView();

			adView.loadAd();

			Engine.setLayerTypeSofware(adView);

			if (useHeader() == true) {
				addView(adLink, adLink_params);
				setBackgroundColor(0xFF000000);
			} else {
				setBackgroundColor(AdMask.getColor());
			}

			addView(adView, params);
		}
	}

	private void cancelPendingRequest() {
		if (pending != null) {
			Engine.getHandler().removeCallbacks(pending);
			pending = null;
		}
	}

	/**
	 * Location and birthday are only stored and read back, and this class never passes them on.
	 */
	public void setRequestLocation(Location value) {
		location = value;
	}

	public Location getRequestLocation() {
		return location;
	}

	public void setRequestBirthday(Date value) {
		birthday = value;
	}

	public Date getRequestBirthday() {
		return birthday;
	}

	@Override
	protected void onShowCallback() {
		super.onShowCallback();

		rotateAds();
	}
}
