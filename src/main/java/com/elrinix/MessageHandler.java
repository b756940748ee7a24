/*
 * Queues ad show and hide requests and generic calls as messages with distinct what codes;
 * handleMessage passes each one to Engine on the handler's thread.
 */
package com.elrinix;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		Engine.handleMessage(msg);
	}
	
	public void showAds(AdLayout view) {
		sendMessage(obtainMessage(65536, 0, 0, view));
	}
	
	public void hideAds(AdLayout view) {
		sendMessage(obtainMessage(69632, 0, 0, view));
	}
	
	public void call(int what, Object obj) {
		sendMessage(obtainMessage(131072, what, 0, obj));
	}
}
