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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.jalreto.game.cardsLib.example.ExampleApp;
import com.jalreto.game.cardsLib.example.ExampleStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;
import java.util.Set;

/**
 * The consent asked by GDPR, as the consent-configuration service answers it (its stand-in, by the
 * device's country and network), and asked by the card example at its start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class GDPRTest {

	int consents, quits;
	Dialog shown;

	/**
	 * showConsent, then its check of the service to the end and what the check posts; the dialog
	 * shown, if a new one.
	 */
	Dialog showConsent(Activity a) throws Exception {
		Set<Thread> before = Thread.getAllStackTraces().keySet();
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
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(t)) {
				t.join(2000);
			}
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
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		ConsentService.install(a);
		SharedPreferences prefs = a.getSharedPreferences(a.getPackageName(), 0);
		Locale.setDefault(Locale.GERMANY);

		// The service can't be reached: nothing shown, nothing stored.
		ConnectivityManager cm = a.getSystemService(ConnectivityManager.class);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		assertNull(showConsent(a));
		assertEquals(0, prefs.getInt("GDPRConsent", 0));
		shadowOf(cm).setActiveNetworkInfo(network);

		// In the EEA: the dialog, which only its buttons close. No: quit, nothing stored.
		AlertDialog d = (AlertDialog) showConsent(a);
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
		AlertDialog again = (AlertDialog) showConsent(a);
		assertNotNull(again);
		assertNotSame(d, again);
		assertEquals("Yes, I consent", again.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, consents);
		assertEquals(1, prefs.getInt("GDPRConsent", 0));

		// Stored: not asked again.
		assertNull(showConsent(a));

		// Outside the EEA: stored with nothing shown.
		prefs.edit().putInt("GDPRConsent", 0).commit();
		Locale.setDefault(Locale.US);
		assertNull(showConsent(a));
		assertEquals(1, prefs.getInt("GDPRConsent", 0));
		assertSame(again, ShadowDialog.getLatestDialog());
		assertEquals(1, quits);
		assertEquals(1, consents);
	}

	@Test
	@Config(application = ExampleApp.class, qualifiers = ExampleStart.SCREEN)
	public void theExampleAsksAtItsStart() throws Exception {
		Locale.setDefault(Locale.GERMANY);
		ExampleStart e = new ExampleStart();
		e.run("");
		e.s.until(() -> ShadowDialog.getLatestDialog() != null);
		e.step("dialog", "positive");
		assertTrue(e.s.current.get().isFinishing());

		// Started again, it asks again; on consent the game goes on.
		e.step("launch");
		e.s.until(() -> ShadowDialog.getLatestDialog().isShowing());
		e.step("dialog", "negative");
		e.step("wait", "200");
		assertFalse(e.s.current.get().isFinishing());
	}
}
