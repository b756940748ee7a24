package com.jalreto.mmusia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

/**
 * The consent asked by GDPR, for each answer of the consent-configuration service. The service is
 * stood in for at the network level: every https connection of this JVM reaches this test's
 * handler, which gives the answer set here, or cannot connect when it is null.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GDPRTest {

	static final String EEA = "{\"is_request_in_eea_or_unknown\":true}";
	static final String OUTSIDE = "{\"is_request_in_eea_or_unknown\":false}";

	static volatile String answer;
	static volatile int requests;
	static volatile Thread worker;

	int consents, quits;
	Dialog shown;

	static void standIn() {
		URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL u) {
				return new HttpURLConnection(u) {
					@Override
					public void connect() throws IOException {
						requests++;
						worker = Thread.currentThread();
						if (answer == null) {
							throw new ConnectException("unreachable");
						}
					}

					@Override
					public InputStream getInputStream() {
						return new ByteArrayInputStream(answer.getBytes(StandardCharsets.UTF_8));
					}

					@Override
					public void disconnect() {
					}

					@Override
					public boolean usingProxy() {
						return false;
					}
				};
			}
		});
	}

	/**
	 * showConsent, its check of the service when asks, then what the check posts; the dialog shown,
	 * if a new one.
	 */
	Dialog showConsent(Activity a, boolean asks) throws Exception {
		int before = requests;
		worker = null;
		GDPR.showConsent(a, new GDPR.OnEventListener() {
			@Override
			public void onGDPRConsent() {
				consents++;
			}

			@Override
			public void onGDPRQuit() {
				quits++;
			}
		});
		for (int i = 0; i < 100 && asks && requests == before; i++) {
			Thread.sleep(20);
		}
		if (worker != null) {
			worker.join(2000);
		}
		shadowOf(Looper.getMainLooper()).idle();
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || d == shown || !d.isShowing()) {
			return null;
		}
		return shown = d;
	}

	@Test
	public void consentIsAskedInTheEeaOnlyAndStored() throws Exception {
		standIn();
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		SharedPreferences prefs = a.getSharedPreferences(a.getPackageName(), 0);

		// The service can't be reached: nothing shown, nothing stored.
		answer = null;
		assertNull(showConsent(a, true));
		assertEquals(1, requests);
		assertEquals(0, prefs.getInt("GDPRConsent", 0));

		// In the EEA: the dialog, which only its buttons close. No: quit, nothing stored.
		answer = EEA;
		AlertDialog d = (AlertDialog) showConsent(a, true);
		assertNotNull(d);
		assertFalse(shadowOf(d).isCancelable());
		assertEquals("No, let me quit", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(d.isShowing());
		assertEquals(1, quits);
		assertEquals(0, consents);
		assertEquals(0, prefs.getInt("GDPRConsent", 0));

		// Asked again: Yes stores the consent.
		AlertDialog again = (AlertDialog) showConsent(a, true);
		assertNotNull(again);
		assertNotSame(d, again);
		assertEquals("Yes, I consent", again.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, consents);
		assertEquals(1, prefs.getInt("GDPRConsent", 0));

		// Stored: the service is not asked again.
		assertNull(showConsent(a, false));
		assertEquals(3, requests);

		// Outside the EEA: stored with nothing shown.
		prefs.edit().putInt("GDPRConsent", 0).commit();
		answer = OUTSIDE;
		assertNull(showConsent(a, true));
		assertEquals(4, requests);
		assertEquals(1, prefs.getInt("GDPRConsent", 0));
		assertSame(again, ShadowDialog.getLatestDialog());
		assertEquals(1, quits);
		assertEquals(1, consents);
	}
}
