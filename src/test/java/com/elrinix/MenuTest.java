/*
 * Starts the game to its menu and taps three positions, checking the intent each one starts. It
 * then checks the analytics hits logged for those taps, and finally several items of the
 * activity's options menu. opened records how many intents Start has seen, runs the script and
 * returns the first new one, so each check sees only what its own step started.
 */
package com.elrinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.jalreto.game.flyingsquirrel.R;
import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** The menu's Share, Facebook and app-of-the-day buttons, its options menu, and what they track. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Start.SD)
public class MenuTest {

	/** What the script starts. */
	static Intent opened(Start s, String script) throws Exception {
		int n = s.started.size();
		s.script(script);
		s.until(() -> s.started.size() > n);
		return s.started.get(n);
	}

	@Test
	public void buttonsAndOptionsMenuOpenWhatTheySayAndAreTracked() throws Exception {
		Start s = new Start();
		s.toMenu();
		Intent chooser = opened(s, "tap 307 287");
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		// The shared text arrives through a chooser wrapping an ACTION_SEND. It must contain the
		// game's name and a link, and no '%'.
		assertTrue(text, text.contains("Flying Squirrel") && text.contains("http://") && !text.contains("%"));

		assertEquals("http://www.facebook.com/ExampleStudio", opened(s, "tap 427 287").getDataString());
		assertEquals("market://details?id=com.jalreto.game.flyingsquirrel", opened(s, "wait 500; tap 127 287").getDataString());

		// Hits are read from the Analytics log tag and matched by their path suffix, whatever
		// comes before it.
		List<String> hits = ShadowLog.getLogsForTag("Analytics").stream().map(l -> l.msg).collect(Collectors.toList());
		assertTrue(hits.toString(), hits.stream().anyMatch(h -> h.endsWith("/menu/share")));
		assertTrue(hits.stream().anyMatch(h -> h.endsWith("/menu/facebook")));
		assertTrue(hits.stream().anyMatch(h -> h.endsWith("/appoftheday")));

		s.script("menu");
		// Start builds the activity's own options menu only when the engine does not consume MENU;
		// four items are expected.
		assertEquals(4, s.menu.size());
		assertEquals(MMUSIAMoreGamesActivity.class.getName(), opened(s, "option 2").getComponent().getClassName());

		s.script("option 3");
		String html = shadowOf((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.webAbout)).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("Version " + Engine.getAppVersionName()));
		assertTrue(html.contains(Engine.getResString(R.string.about_history)));
		// The about page must show the version and the history string, and no currency-sign
		// character.
		assertFalse(html.contains("\u00a4"));

		// The about dialog is closed with its positive button before the privacy option is chosen.
		Intent privacy = opened(s, "dialog positive; option 4");
		assertEquals(Intent.ACTION_VIEW, privacy.getAction());
		assertTrue(privacy.getDataString().startsWith("http"));

		Activity game = s.current.get();
		s.script("option 0");
		s.until(() -> game.isDestroyed());
	}
}
