/*
 * Checks when the activity asks for a rating, using the default shared preferences. The ask helper
 * sets the in-memory game count, calls showAsk4RateIfNeeded, and compares the latest shown dialog
 * before and after the call. Ten stored games make the menu's start show the dialog. The test then
 * walks through No, a later ask ten games on, the never-ask-again box, and Yes.
 */
package com.jalreto.game.flyingsquirrel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.elrinix.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Start.SD)
public class RatingTest {

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** The dialog the activity opens when it asks now, or null. */
	static Dialog ask(ActivitySquirrel a, int games) {
		// A dialog counts as asked only if it differs from the latest one before the call; if the
		// latest is unchanged, nothing was shown and null is returned.
		Dialog before = ShadowDialog.getLatestDialog();
		Prefs.prefGameCount = games;
		a.showAsk4RateIfNeeded();
		Dialog d = ShadowDialog.getLatestDialog();
		return d != before ? d : null;
	}

	@Test
	public void asksOncePerTenGamesStartedUntilToldNever() throws Exception {
		// Ten games started: the next start asks.
		prefs().edit().putInt("prefGameCount", 10).commit();
		Start s = new Start();
		s.toMenu();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertNotNull(d.findViewById(R.id.btnAskYes));
		assertEquals(1, prefs().getInt("prefAskedMarketCount", 0));

		s.script("click btnAskNo");
		assertFalse(d.isShowing());
		assertFalse(prefs().getBoolean("prefAsk4RateNeverAskAgain", true));
		ActivitySquirrel a = (ActivitySquirrel) s.current.get();
		// Right after an ask, counts of 9 and 19 both give no dialog.
		assertNull(ask(a, 9));
		assertNull(ask(a, 19));

		// Later asks again ten games on, counted from what is stored.
		prefs().edit().putInt("prefGameCount", 19).commit();
		// incrementRating adds one to the stored count, so 19 stored becomes 20. The ask below
		// then reuses the count it left in Prefs.
		a.incrementRating();
		assertEquals(20, prefs().getInt("prefGameCount", 0));
		assertNotNull(ask(a, Prefs.prefGameCount));

		// Later with "never ask again" ticked.
		s.script("click chkNeverAskAgain; click btnAskNo");
		assertTrue(prefs().getBoolean("prefAsk4RateNeverAskAgain", false));
		assertEquals(2, prefs().getInt("prefAskedMarketCount", 0));
		assertNull(ask(a, 30));

		// Yes opens the market page and never asks again, whatever the box says.
		Prefs.prefAsk4RateNeverAskAgain = false;
		assertNotNull(ask(a, 30));
		s.script("click btnAskYes");
		// The market intent is the last one the harness recorded as started.
		assertEquals("market://details?id=com.jalreto.game.flyingsquirrel", s.started.get(s.started.size() - 1).getDataString());
		assertTrue(prefs().getBoolean("prefAsk4RateNeverAskAgain", false));
		assertNull(ask(a, 40));
	}
}
