/*
 * A SurfaceView that tells Engine when it is constructed and when it is attached to a window, and
 * passes every touch event to Engine, returning Engine's answer.
 */
package com.elrinix;

import android.content.Context;
import android.view.MotionEvent;

public final class SurfaceView extends android.view.SurfaceView {
	protected SurfaceView(Context context) {
		super(context);
		Engine.onSurfaceViewCreated();
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Engine.onAttachedToWindow();
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return Engine.onTouchEvent(event);
	}
}
