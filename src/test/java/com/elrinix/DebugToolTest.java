/*
 * Sends the engine's debug-tool broadcasts to the running game and checks their effects: the
 * action and render rates, the OpenGL renderer's atlas view, and finally that the game quits. A
 * broadcast naming another package must leave the rates unchanged.
 */
package com.elrinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Start.SD)
public class DebugToolTest {

	@Test
	public void broadcastChangesRatesAtlasViewAndQuits() throws Exception {
		Start s = new Start();
		s.toMenu();
		s.script("broadcast 12100003; broadcast 12200001");
		assertEquals(CycleRate.SLOWEST, Engine.getActionRate().getType());
		assertEquals(CycleRate.FASTEST, Engine.getRenderRate().getType());

		// Meant for another game: ignored.
		Activity game = s.current.get();
		game.sendBroadcast(new Intent("com.elrinix.DEBUG_TOOL").putExtra("tag", 12100001).putExtra("pname", "other.game"));
		// Gives the receiver time to run, so an unchanged rate means the broadcast was ignored
		// rather than not yet handled.
		s.script("wait 100");
		assertEquals(CycleRate.SLOWEST, Engine.getActionRate().getType());

		s.script("broadcast 11000001; broadcast 11000003");
		assertTrue(RendererOpenGL.drawAtlasMode);
		assertEquals(1, RendererOpenGL.drawAtlasIndex);
		s.script("broadcast 11000002");
		assertFalse(RendererOpenGL.drawAtlasMode);

		s.script("broadcast 10000001");
		s.until(() -> game.isDestroyed());
	}
}
