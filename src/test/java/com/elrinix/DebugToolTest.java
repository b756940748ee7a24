package com.elrinix;

import static com.elrinix.Drive.script;
import static com.elrinix.Drive.start;
import static com.elrinix.Drive.until;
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
		Start s = start();
		script(s, "broadcast 12100003; broadcast 12200001");
		assertEquals(CycleRate.SLOWEST, Engine.getActionRate().getType());
		assertEquals(CycleRate.FASTEST, Engine.getRenderRate().getType());

		// Meant for another game: ignored.
		Activity game = s.current.get();
		game.sendBroadcast(new Intent("com.elrinix.DEBUG_TOOL").putExtra("tag", 12100001).putExtra("pname", "other.game"));
		script(s, "wait 100");
		assertEquals(CycleRate.SLOWEST, Engine.getActionRate().getType());

		script(s, "broadcast 11000001; broadcast 11000003");
		assertTrue(RendererOpenGL.drawAtlasMode);
		assertEquals(1, RendererOpenGL.drawAtlasIndex);
		script(s, "broadcast 11000002");
		assertFalse(RendererOpenGL.drawAtlasMode);

		script(s, "broadcast 10000001");
		until(s, () -> game.isDestroyed());
	}
}
