/*
 * Shows a one-time data consent dialog, gated by the CHECK_PREF int in the app's private
 * SharedPreferences. showConsent returns at once if that value is non-zero. Otherwise it keeps the
 * context and listener in static fields, creates a Handler on the calling thread and runs checkEU
 * on a new thread. checkEU fetches a remote config and sets euStatus to 1 only when the body
 * equals CHECK_KEY exactly; any other body sets -1 and records the preference. It then messages
 * the handler, which shows the popup only when euStatus is positive.
 */
package com.jalreto.mmusia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class GDPR {
	
	private static final String CHECK_URL = "https://adservice.google.com/getconfig/pubvendors";
	private static final String CHECK_KEY = "{\"is_request_in_eea_or_unknown\":true}";
	private static final String CHECK_PREF = "GDPRConsent";
	private static final String TEXT_01 = "Dear Player,\n";
	private static final String TEXT_02 = "We care about your privacy and data security.\nWe keep this game free by showing ads.\n";
	private static final String TEXT_03 = "Can we continue to use your data\nto tailor ads for you?\n";
	private static final String TEXT_04 = "It also helps us fix bugs and optimise game's<br/>stability. For details, see our <a href=\"https://www.publisher.example/privacypolicy/\">Privacy Policy</a>";
	private static final String BTN_YES = "Yes, I consent";
	private static final String BTN_NO = "No, let me quit";
	private static Context context = null;
	private static Handler h = null;
	private static int euStatus = 0;
	private static OnEventListener listener = null;
	
	public interface OnEventListener {
		public void onGDPRConsent();
		public void onGDPRQuit();
	}
	
	public static Context getContext() { return context; }
	
	/**
	 * Must be called on a thread with a Looper, usually the UI thread. Otherwise the Handler
	 * constructor throws and the catch skips the check silently.
	 */
	public static void showConsent(Context ctx, OnEventListener eventListener) {
		try {
			SharedPreferences s = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
			if (s.getInt(CHECK_PREF, 0)==0) {
				context = ctx;
				listener = eventListener;
				h = new Handler(new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						// Runs on the Handler's thread, so the dialog is built there rather than
						// on the network thread.
						if (msg.what==1492)
							if (euStatus>0) showPopup();
						return false;
					}
				});
				new Thread(new Runnable() {
					@Override
					public void run() { checkEU(); }
				}).start();
			}
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	/**
	 * Converts density-independent units to pixels. At 320 dpi the ratio to 160 is 2, so pixel(20)
	 * returns 40.
	 */
	private static int pixel(float l) {
		return (int) ((((float)context.getResources().getDisplayMetrics().densityDpi)/DisplayMetrics.DENSITY_DEFAULT)*l);		
	}
	
	private static void showPopup() {
		try {
			AlertDialog ad = new AlertDialog.Builder(context,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
			LinearLayout root = new LinearLayout(context);
			root.setBackgroundColor(0xFFFFFFFF);
			LinearLayout column = new LinearLayout(context);
			TextView t;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
			params.setMargins(pixel(20), pixel(20), pixel(20), pixel(20));
			column.setLayoutParams(params);
			column.setOrientation(LinearLayout.VERTICAL);
			root.addView(column);
			t = new TextView(context);
			t.setText(TEXT_01);
			t.setGravity(Gravity.LEFT);
			t.setTextColor(0xFF0E0E0E);
			column.addView(t);
			t = new TextView(context);
			t.setText(TEXT_02);
			t.setGravity(Gravity.CENTER);
			t.setTextColor(0xFF0E0E0E);
			column.addView(t);
			t = new TextView(context);
			t.setText(TEXT_03);
			t.setGravity(Gravity.CENTER);
			t.setTypeface(null, Typeface.BOLD);
			t.setTextColor(0xFF0E0E0E);
			column.addView(t);
			t = new TextView(context);
			t.setText(Html.fromHtml(TEXT_04));
			t.setMovementMethod(LinkMovementMethod.getInstance());
			t.setGravity(Gravity.CENTER);
			t.setTextColor(0xFF0E0E0E);
			column.addView(t);
			ad.setView(root);
			ad.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// Not cancelable, so only the two buttons can close the dialog.
			ad.setCancelable(false);
			// This button stores 1 under CHECK_PREF before notifying, so later showConsent calls
			// skip the check. The other button stores nothing, so later showConsent calls can show
			// the dialog again.
			ad.setButton(DialogInterface.BUTTON_NEGATIVE, BTN_YES, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (context!=null) {
						SharedPreferences s = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
						SharedPreferences.Editor e = s.edit();
						e.putInt(CHECK_PREF, 1);
						e.commit();
					}
					if (listener!=null) listener.onGDPRConsent();
				}
			});
			ad.setButton(DialogInterface.BUTTON_POSITIVE, BTN_NO, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (listener!=null) listener.onGDPRQuit();
				}
			});
			ad.show();
		} catch (Exception e) { e.printStackTrace(); }
	}

	private static void checkEU()
	{
		HttpURLConnection httpURLConnection = null;
		try {
			String data = null;
			InputStream inputStream = null;
			httpURLConnection = (HttpURLConnection) new URL(CHECK_URL).openConnection();
			// setFollowRedirects is static and changes the default for every HttpURLConnection in
			// the process.
			HttpURLConnection.setFollowRedirects(true);
			// A connection or read that takes over 3 seconds, or an error status, throws before
			// the handler is messaged. In that case euStatus stays 0, no dialog appears and the
			// preference stays unset, so the next showConsent retries.
			httpURLConnection.setConnectTimeout(3000);
			httpURLConnection.setReadTimeout(3000);
			httpURLConnection.connect();
			inputStream = httpURLConnection.getInputStream();
			if (inputStream != null) {
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int len;
				while ((len = inputStream.read(buf)) != -1) byteArrayOutputStream.write(buf, 0, len);
				inputStream.close();
				data = new String(byteArrayOutputStream.toByteArray(), StandardCharsets.UTF_8);
				// The comparison is exact, so any extra whitespace or field in the body counts as
				// a non-match.
				if (CHECK_KEY.equals(data)) euStatus = 1;
				else {
					euStatus = -1;
					if (context!=null) {
						SharedPreferences s = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
						SharedPreferences.Editor e = s.edit();
						e.putInt(CHECK_PREF, 1);
						e.commit();
					}
				}
			}
			// Sent whenever no exception occurred, including the non-match case, but the handler
			// then does nothing because euStatus is not positive.
			if (h!=null) h.sendEmptyMessage(1492);
		} catch (Exception e) { e.printStackTrace(); }
		finally { if (httpURLConnection != null) httpURLConnection.disconnect(); }
	}
	
}
