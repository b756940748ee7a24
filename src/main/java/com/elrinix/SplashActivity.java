/*
 * Subclasses fix the next activity, the asset path, the orientation and the delay through the
 * protected constructor.
 */
package com.elrinix;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows an asset image full screen in the given orientation (an ActivityInfo SCREEN_ORIENTATION_
 * value), then after delay ms starts the next activity and finishes.
 */
public class SplashActivity extends android.app.Activity {
	private final Class<?> next;
	private final String image;
	private final int orientation;
	private final int delay;

	protected SplashActivity(Class<?> next, String image, int orientation, int delay) {
		this.next = next;
		this.image = image;
		this.orientation = orientation;
		this.delay = delay;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which comes later in this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(orientation);

		ImageView view = new ImageView(this);
		view.setBackgroundColor(Color.BLACK);
		// A missing or unreadable asset throws, so onCreate fails rather than showing an empty
		// splash.
		try {
			InputStream is = getAssets().open(image);
			// decodeStream returns null for data it cannot decode, which leaves only the black
			// background.
			view.setImageBitmap(BitmapFactory.decodeStream(is));
			is.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		setContentView(view);

		// Posted to the main looper, so the delay counts from onCreate; finish removes the splash
		// so that back does not return to it.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(SplashActivity.this, next));
				finish();
			}
		}, delay);
	}
}
