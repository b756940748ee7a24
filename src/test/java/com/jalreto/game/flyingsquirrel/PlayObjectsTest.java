package com.jalreto.game.flyingsquirrel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elrinix.Engine;
import com.elrinix.Start;
import com.jalreto.game.flyingsquirrel.actors.Player;
import com.jalreto.game.flyingsquirrel.actors.collectibles.CoinRed;
import com.jalreto.game.flyingsquirrel.actors.plateforms.Water;
import com.jalreto.game.flyingsquirrel.background.BackGround;
import com.jalreto.game.flyingsquirrel.background.BackGroundManager.TIMESHIFT;
import com.jalreto.game.flyingsquirrel.background.Butterfly;
import com.jalreto.game.flyingsquirrel.background.SkyParticle;
import com.jalreto.game.flyingsquirrel.background.SkyParticleManager;
import com.jalreto.game.flyingsquirrel.bounding.BoundingBox;
import com.jalreto.game.flyingsquirrel.bounding.BoundingShape.Direction;
import com.jalreto.game.flyingsquirrel.bounding.BoundingSphere;
import com.jalreto.game.flyingsquirrel.bounding.BoundingTriangle;
import com.jalreto.game.flyingsquirrel.bounding.BoundingTriangle.TRIANGLETYPE;
import com.jalreto.game.flyingsquirrel.utils.Timer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ErrorCollector;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.Vector;

/**
 * The play scene's objects, built directly while the game waits at its menu, on the large screen
 * (art 1.5 times larger): collision shapes, moves at a steady frame time, the background's time of
 * day, and the player the editor's level test makes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Start.MD)
public class PlayObjectsTest {
	@Rule
	public ErrorCollector errors = new ErrorCollector();

	@Test
	public void objects() throws Exception {
		Game g = new Game();
		// The menu's frames are held while the objects run here.
		Engine.pauseThread();
		try {
			g.waitMs(200);
			synchronized (Engine.class) {
				bounding();
				moves();
				timeOfDay();
				check(() -> new Player(0, 0, 0, true).deAllocate());
			}
		} finally {
			Engine.resumeThread();
		}
	}

	void bounding() {
		BoundingTriangle t = new BoundingTriangle(0, 0, 40, 40, TRIANGLETYPE.CORNER_UPLEFT);
		check(() -> {
			assertTrue(t.collisionAgainst(new BoundingSphere(0, 0, 20), null).collide);
			assertFalse(t.collisionAgainst(new BoundingBox(100, 100, 10, 10), null).collide);
		});
		// A box over the triangle's open corner, and one over its right angle.
		check(() -> {
			assertFalse(new BoundingBox(30, 30, 10, 10).collisionAgainst(t, null).collide);
			assertTrue(new BoundingBox(5, 5, 10, 10).collisionAgainst(t, Direction.moveUp).collide);
		});
	}

	void moves() {
		// At 30 frames a second a red coin bobs its full length up.
		check(() -> {
			CoinRed c = new CoinRed(0, 300);
			c.initializedAtDistance = true;
			float top = c.Y;
			for (int i = 0; i < 100; i++) {
				tpf(33);
				c.onActionProc();
				top = Math.min(top, c.Y);
			}
			assertEquals(300 - Engine.scalef(40), top, Engine.scalef(3));
		});
		// At 60 frames a second water scrolls about a pixel a frame, and a butterfly flies at its
		// speeds.
		check(() -> {
			Water w = new Water(0, 300, 400, 40);
			for (int i = 0; i < 10; i++) {
				tpf(16);
				w.onActionProc();
			}
			assertEquals(10 * 2 * .016f / .033f, ((Number) get(w, "actualStep")).floatValue(), .01f);
		});
		check(() -> {
			Butterfly b = new Butterfly(0, 100, 1);
			for (int i = 0; i < 200; i++) {
				tpf(16);
				b.onActionProc();
				float speed = (Float) get(b, "actualSpeedX");
				assertTrue(speed >= Engine.scalef(2) && speed <= Engine.scalef(5));
			}
			assertTrue(b.X > 0);
		});
	}

	@SuppressWarnings("unchecked")
	void timeOfDay() {
		// In the morning the sky particles are hidden, and one recycled ahead stays so.
		check(() -> {
			SkyParticleManager m = new SkyParticleManager();
			SkyParticle p = ((Vector<SkyParticle>) get(m, "skyParticles")).get(0);
			p.X = -10000;
			m.onActionProc();
			assertFalse(p.isVisible());
		});
		// A new background, made while another crossfades, keeps its own time.
		check(() -> {
			new BackGround(TIMESHIFT.MATIN).switchTo(TIMESHIFT.JOUR, 2000);
			BackGround b = new BackGround(TIMESHIFT.MATIN);
			b.onActionProc();
			assertEquals(TIMESHIFT.MATIN, b.actual);
		});
	}

	interface Step {
		void run() throws Exception;
	}

	/** Runs a step and notes its failure, so that the next steps still run. */
	void check(Step r) {
		errors.checkSucceeds(() -> {
			r.run();
			return null;
		});
	}

	/** Sets the frame time, each frame, as the menu's own frames could change it. */
	static void tpf(long ms) throws Exception {
		Field f = Timer.class.getDeclaredField("tpf");
		f.setAccessible(true);
		f.setLong(null, ms);
	}

	static Object get(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
