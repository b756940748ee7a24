/*
 * Handles debug broadcasts by integer tag: it toggles and steps RendererOpenGL's atlas view,
 * switches Engine's action or render rate to fixed presets, quits, or hands any other tag to the
 * application's onReceiveDebugMessage.
 */
package com.elrinix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DebugToolReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Does nothing until Engine.application is set.
		if (Engine.application != null && intent != null) {
			int tag = intent.getIntExtra("tag", 0);
			String pname = intent.getStringExtra("pname");
			
			// Acts only when no package name is given or when it matches this app's, so one
			// broadcast can reach every app or a single one.
			if (pname == null || pname.equals("") || pname.equals(Engine.packageName)) {
				
				if (tag == 11000002) {
					RendererOpenGL.drawAtlasMode = false;
					RendererOpenGL.drawAtlasIndex = 0;
				}
				else if (tag == 11000001) {
					RendererOpenGL.drawAtlasMode = true;
					RendererOpenGL.drawAtlasIndex = 0;
				}
				else if (tag == 11000003) {
					// Steps the index with no bound applied here.
					RendererOpenGL.drawAtlasIndex++;
				}
				else if (tag == 11000004) {
					RendererOpenGL.drawAtlasIndex--;
				}
				else if (tag == 12100001) {
					Engine.getActionRate().setType(CycleRate.FASTEST);
				}
				else if (tag == 12100002) {
					Engine.getActionRate().setType(CycleRate.SLOW);
				}
				else if (tag == 12100003) {
					Engine.getActionRate().setType(CycleRate.SLOWEST);
				}
				else if (tag == 12200001) {
					Engine.getRenderRate().setType(CycleRate.FASTEST);
				}
				else if (tag == 12200002) {
					Engine.getRenderRate().setType(CycleRate.SLOW);
				}
				else if (tag == 12200003) {
					Engine.getRenderRate().setType(CycleRate.SLOWEST);
				}
				else if (tag == 10000001) {
					Engine.Quit();
				}
				else Engine.application.onReceiveDebugMessage(intent);
			}
		}
	}
}
