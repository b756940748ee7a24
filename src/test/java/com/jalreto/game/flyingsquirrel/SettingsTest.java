/*
 * Walks the settings screen through the script runner and checks that its two boxes change the
 * live flags, the menu music and the stored progress file, and that loading progress reads the
 * same values back. saved() reads that file after each change, so each until() condition must hold
 * only once the file is written. The last part blocks the media player's preparation on two
 * semaphores, so that a resume request arrives while the menu music is still loading.
 */
package com.jalreto.game.flyingsquirrel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elrinix.Engine;
import com.elrinix.Start;
import com.jalreto.game.flyingsquirrel.scenes.SceneMenu;
import com.jalreto.game.flyingsquirrel.scenes.SceneSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Semaphore;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Start.SD)
public class SettingsTest {

	/** The sound and tutorial flags as saved in progress.bin. */
	static byte[] saved() throws Exception {
		byte[] b = Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), "squirrel/progress.bin").toPath());
		// The fixed length of 148 bytes checks the file's layout before indexes 48 and 50 are
		// read, so a shorter file fails here instead of throwing out of range.
		assertEquals(148, b.length);
		return new byte[] { b[48], b[50] };
	}

	@Test
	public void boxesAreSavedAndAboutOpens() throws Exception {
		Start s = new Start();
		s.toMenu();
		s.script("tap 367 287");
		s.until(() -> Engine.getScene() instanceof SceneSettings);
		// The music must already be playing before the sound box is cleared; otherwise the later
		// check that it stopped would pass without proving anything.
		s.until(() -> Mus.isPlaying(Mus.MUS_MENU));
		// The first tap clears the sound box and the second clears the tutorial box, as the
		// condition that follows and the later re-enable of sound show.
		s.script("wait 800; tap 430 110; tap 430 160");
		s.until(() -> !App.sound && !App.showTuto);
		assertFalse(Mus.isPlaying(Mus.MUS_MENU));
		assertEquals(0, saved()[0]);
		assertEquals(0, saved()[1]);

		// What is saved is what the next start reads.
		App.sound = App.showTuto = true;
		// Both flags are set to true first, so the false values can only come from rawLoad reading
		// the file.
		ManagerProgress.rawLoad();
		assertFalse(App.sound);
		assertFalse(App.showTuto);

		// Ticking sound again should also restart the music and write 1, and the second tap opens
		// the dialog checked below.
		s.script("tap 430 110; tap 240 265");
		s.until(() -> App.sound && ShadowDialog.getLatestDialog() != null);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(Mus.isPlaying(Mus.MUS_MENU));
		assertEquals(1, saved()[0]);

		s.script("back");
		s.until(() -> Engine.getScene() instanceof SceneMenu);

		// A resume asked while the music loads is played once it has loaded.
		s.until(() -> Engine.getScene().isReady());
		Mus.pause(Mus.MUS_MENU);
		Semaphore loading = new Semaphore(0), go = new Semaphore(0);
		// The provider releases loading on entry and then waits on go; re-releasing go lets any
		// later preparation pass straight through.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> {
			loading.release();
			go.acquireUninterruptibly();
			go.release();
			return new ShadowMediaPlayer.MediaInfo(2000, 0);
		});
		Mus.preLoad();
		loading.acquire();
		// The resume is issued while preparation is held, so it has to be remembered and acted on
		// once loading finishes.
		Mus.resume(Mus.MUS_MENU);
		go.release();
		// The loop polls for up to 100 × 50 ms = 5 s before the final check.
		for (int i = 0; i < 100 && !Mus.isPlaying(Mus.MUS_MENU); i++) Thread.sleep(50);
		assertTrue(Mus.isPlaying(Mus.MUS_MENU));
	}
}
