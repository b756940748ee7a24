/*
 * Forwards each surface lifecycle callback from the SurfaceHolder straight to the matching static
 * Engine handler, with its arguments unchanged.
 */
package com.elrinix;

import android.view.SurfaceHolder;

final class SurfaceCallback implements SurfaceHolder.Callback {
	public void surfaceCreated(SurfaceHolder holder) {
		Engine.onSurfaceCreated(holder);
	}
	public void surfaceDestroyed(SurfaceHolder holder) {
		Engine.onSurfaceDestroyed(holder);
	}
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		Engine.onSurfaceChanged(holder, format, w, h);
	}
}
