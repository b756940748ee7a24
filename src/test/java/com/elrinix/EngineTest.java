/*
 * Runs small TestScene and TestControl instances on the engine's real game thread, started through
 * a Robolectric activity. What the engine calls is recorded in a shared log or in per-object
 * counters. Tests poll with await because the game thread runs on its own, and stop destroys the
 * activity after each one. The tests cover when scene switches take effect, which controls receive
 * touches, and how the BACK and MENU keys are handled.
 */
package com.elrinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.elrinix.node.Scene;
import com.elrinix.ui.Control;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The engine rules the start rests on, on its real game thread with small test scenes; a large screen (800x480 onto 720x480). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.MD)
public class EngineTest {
	/**
	 * The game thread writes this list and the test thread reads it, hence the copy-on-write list.
	 */
	final List<String> log = new CopyOnWriteArrayList<String>();
	ActivityController<Activity> controller;

	class TestScene extends Scene {
		final String name;
		/**
		 * A scene set here is switched to once, in the next action or render pass, and then
		 * cleared. The fields are volatile because the test thread sets and reads them.
		 */
		volatile Scene toInAction, toInRender;
		volatile int actions, backs;
		volatile String backThread;

		TestScene(String name) { this.name = name; }

		@Override public void onInitialize() { super.onInitialize(); log.add(name + ".init"); }
		@Override public void onEnter() { super.onEnter(); log.add(name + ".enter"); }
		@Override public void onLeave() { super.onLeave(); log.add(name + ".leave"); }
		@Override public void onBackButton() { backs++; backThread = Thread.currentThread().getName(); }
		@Override public void onAction() { super.onAction(); toInAction = switchTo(toInAction, "action"); actions++; }
		@Override public void onRender() { super.onRender(); toInRender = switchTo(toInRender, "render"); }

		/**
		 * Logs which scene is current just after setScene. The expected log shows it is still this
		 * one, so the switch takes effect only later.
		 */
		Scene switchTo(Scene to, String pass) {
			if (to != null) {
				Engine.setScene(to);
				log.add(name + " switches in " + pass + ", current " + ((TestScene) Engine.getScene()).name);
			}
			return null;
		}
	}

	static class TestControl extends Control {
		final List<String> got = new CopyOnWriteArrayList<String>();

		/**
		 * A 20 by 20 box at (x, y) in virtual coordinates.
		 */
		TestControl(int x, int y) { setX(x); setY(y); setWidth(20); setHeight(20); }

		@Override public boolean onProcessTouchDown(int x, int y) { got.add("down " + x + "," + y); return super.onProcessTouchDown(x, y); }
		@Override public boolean onProcessTouchUp(int x, int y) { got.add("up " + x + "," + y); return super.onProcessTouchUp(x, y); }
		@Override public void onTouchUp(int x, int y) { got.add("clicked"); }
	}

	/** Starts the game thread on the engine's own activity with the scene as the first one. */
	void start(Scene s) throws InterruptedException {
		Engine.setScene(s);
		controller = Robolectric.buildActivity(Activity.class).setup();
		await(() -> Engine.getScene() == s);
	}

	@After
	public void stop() {
		controller.pause().stop().destroy();
	}

	static void await(BooleanSupplier c) throws InterruptedException {
		// Polls up to 100 times, 50 ms apart (about 5 s), then asserts, so a condition that is
		// never met fails on the last check.
		for (int i = 0; i < 100 && !c.getAsBoolean(); i++) Thread.sleep(50);
		assertTrue(c.getAsBoolean());
	}

	@Test
	public void sceneSwitchesBetweenCycles() throws Exception {
		TestScene a = new TestScene("A"), b = new TestScene("B");
		a.toInAction = b;
		b.toInRender = a;
		start(a);
		await(() -> log.size() >= 9);
		// The extra sleep after nine entries shows that nothing more happens: the log must hold
		// exactly these entries.
		Thread.sleep(200);
		// A's action sets B, yet B initializes and enters only after A leaves. B's render then
		// sets A, and A enters again without a second init.
		assertEquals(Arrays.asList("A.init", "A.enter", "A switches in action, current A", "A.leave", "B.init", "B.enter",
				"B switches in render, current B", "B.leave", "A.enter"), log);
		assertSame(a, Engine.getScene());
	}

	@Test
	public void touchesGoToTheListenersOfTheLastActionPass() throws Exception {
		TestScene s = new TestScene("S");
		TestControl c1 = new TestControl(350, 90), c2 = new TestControl(350, 90);
		s.addChild(c1);
		s.addChild(c2);
		start(s);
		await(() -> s.actions > 2);
		// Disabled after a few action passes, then two more passes run before the touches, so the
		// listener list reflects the change.
		c2.setEnabled(false);
		int n = s.actions;
		await(() -> s.actions > n + 1);
		// Screen (400, 100) is virtual (360, 100): inside c1, and inside neither on the screen scale.
		long t = SystemClock.uptimeMillis();
		Engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 100, 0));
		Engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 400, 100, 0));
		await(() -> c1.got.size() >= 3);
		Thread.sleep(100);
		// c2 sits in the same place but gets nothing, because it was disabled before the last
		// action pass.
		assertEquals(Arrays.asList("down 360,100", "up 360,100", "clicked"), c1.got);
		assertEquals(Arrays.asList(), c2.got);
	}

	@Test
	public void backAndMenuKeys() throws Exception {
		TestScene s = new TestScene("S");
		start(s);
		Activity a = controller.get();
		// BACK goes to the scene once, and both its down and up are consumed, so the activity stays.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(a.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		await(() -> s.backs > 0);
		Thread.sleep(100);
		assertEquals(1, s.backs);
		// On the game thread, between cycles: never into a scene that is still entering.
		assertEquals("Engine", s.backThread);
		assertFalse(a.isFinishing());
		// MENU is left to Android while the engine menu has no visible item.
		assertFalse(a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		assertFalse(a.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
		assertNull(ShadowDialog.getLatestDialog());
		// Once an item exists, MENU is consumed and the engine's dialog is shown.
		a.getMenu().add(0, 1, 0, "Item");
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		assertTrue(a.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
