package com.elrinix;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

/** Goes on with a started game: more of a script, or waiting until something holds. */
public final class Drive {
	private Drive() { }

	/** Starts the game and waits for its menu, ready to be touched. */
	public static Start start() throws Exception {
		Start s = new Start();
		s.run("");
		until(s, () -> Engine.getScene() instanceof com.jalreto.game.flyingsquirrel.scenes.SceneMenu && Engine.getScene().isReady());
		return s;
	}

	public static void script(Start s, String script) throws Exception {
		for (String line : script.split(";")) {
			if (!line.trim().isEmpty()) s.step(line.trim().split("\\s+"));
		}
	}

	/** Fails when it does not hold within 20 s (a loaded machine runs the game slowly). */
	public static void until(Start s, BooleanSupplier c) throws Exception {
		for (int i = 0; i < 200 && !c.getAsBoolean(); i++) s.step(new String[] { "wait", "100" });
		assertTrue("not so in " + Engine.getScene(), c.getAsBoolean());
	}
}
