/*
 * Drives the card example's activity through an ExampleStart script, checking GameActivity's menu
 * end to end. It opens the menu, checks the four item titles, then picks About and checks the page
 * its WebView loads. More games and Privacy policy are checked through the last intent recorded in
 * the Start's started list, share through its chooser intent, and Quit through the activity
 * finishing. Each step runs on the same ExampleStart instance, so the order of steps matters.
 */
package com.jalreto.game.cardsLib.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * GameActivity's menu in the card example: its items, About, more games, the privacy policy and
 * quit; and share.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ExampleApp.class, qualifiers = ExampleStart.SCREEN)
public class ExampleMenuTest {

	ExampleStart e = new ExampleStart();

	/**
	 * The most recently started intent; the list must not be empty when this is called.
	 */
	Intent started() {
		return e.s.started.get(e.s.started.size() - 1);
	}

	@Test
	public void menuAboutAndShare() throws Exception {
		e.run("wait 300");
		e.step("menu");
		ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// The array order is the item index used below: 0 quits, 1 opens more games, 2 About, 3
		// the privacy policy.
		String[] titles = { "Quit", "More games", "About Flying Squirrel", "Privacy policy" };
		assertEquals(titles.length, items.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], ((TextView) items.getAdapter().getView(i, null, items)).getText().toString());
		}

		e.step("item", "2");
		AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("About Flying Squirrel", shadowOf(about).getTitle().toString());
		// The About dialog's WebView is found by searching its decor view, and its last
		// loadDataWithBaseURL call gives the page text.
		ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) find(about.getWindow().getDecorView())).getLastLoadDataWithBaseURL();
		assertTrue(page.data.contains("1.0.3"));
		assertFalse(page.data.contains("\u00a4"));
		e.step("dialog", "positive");
		assertFalse(about.isShowing());

		e.step("menu");
		e.step("item", "1");
		assertEquals("com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity", started().getComponent().getClassName());
		e.step("menu");
		e.step("item", "3");
		assertEquals("https://www.publisher.example/privacypolicy/", started().getDataString());

		e.step("share");
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Flying Squirrel"));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.jalreto.game.flyingsquirrel"));

		e.step("menu");
		e.step("item", "0");
		// Quit ends the engine thread, which then finishes the activity on the main thread.
		android.app.Activity a = e.s.current.get();
		// Polls up to 40 times, 50 ms apart (about two seconds), idling the main looper each time
		// so the finish posted from the engine thread can run.
		for (int i = 0; i < 40 && !a.isFinishing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(a.isFinishing());
	}

	/**
	 * A depth-first search that returns the first WebView in child order, or null if the tree has
	 * none.
	 */
	static View find(View v) {
		if (v instanceof WebView) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View w = find(g.getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}
}
