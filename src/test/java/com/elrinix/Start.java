package com.elrinix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.elrinix.node.Scene;
import com.jalreto.game.flyingsquirrel.ActivityMain;
import com.jalreto.game.flyingsquirrel.ActivitySquirrel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The start: runs the game as Android starts it, under Robolectric (the host), in real time, following
 * the script in -Dscript (commands separated by ';'):
 * wait MS, tap X Y, drag X1 Y1 X2 Y2 (virtual-screen pixels), back, menu, option ID, shot NAME,
 * pause, resume, dialog positive|negative|neutral, click VIEW_ID_NAME,
 * type VIEW_ID_NAME TEXT, rate VIEW_ID_NAME N, item LIST_ID_NAME N (of the latest dialog),
 * files (lists external storage), editor (turns App.showEditor on; give it before the menu shows).
 * launch (starts the game again, e.g. after it quit), pref KEY VALUE (a stored preference, as an earlier
 * run or version left it), broadcast TAG (the engine's debug-tool broadcast, as adb would send it).
 * Run with: mvn -q test -Dtest=Start#sd -Dscript="wait 3000; shot menu"  (md: a large screen).
 * Screenshots go to target/shots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	public static final String SD = "w480dp-h320dp-land-mdpi", MD = "w800dp-h480dp-land-mdpi";

	public ActivityController<? extends android.app.Activity> current;
	RoboMenu menu;
	Object lastDialog;
	String ads = "";
	/** Every activity started, in order. */
	public final List<Intent> started = new java.util.ArrayList<>();
	int logs;

	@Test @Config(qualifiers = SD)
	public void sd() throws Exception {
		run(System.getProperty("script", "wait 3000; shot menu"));
	}

	@Test @Config(qualifiers = MD)
	public void md() throws Exception {
		run(System.getProperty("script", "wait 3000; shot menu"));
	}

	/** Also used by the tests: starts the game and follows the script. */
	public void run(String script) throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		current = Robolectric.buildActivity(ActivityMain.class).setup();
		report("start");
		for (String line : script.split(";")) {
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty()) continue;
			step(w);
			report(line.trim());
		}
	}

	/** Starts the game and waits for its menu, ready to be touched. */
	public void toMenu() throws Exception {
		run("");
		until(() -> Engine.getScene() instanceof com.jalreto.game.flyingsquirrel.scenes.SceneMenu && Engine.getScene().isReady());
	}

	/** Goes on with the started game: more of a script. */
	public void script(String script) throws Exception {
		for (String line : script.split(";")) {
			if (!line.trim().isEmpty()) step(line.trim().split("\\s+"));
		}
	}

	/** Fails when it does not hold within 20 s (a loaded machine runs the game slowly). */
	public void until(BooleanSupplier c) throws Exception {
		until(c, 20000);
	}

	/** Runs the game until c holds; fails when it does not within ms of waits. */
	public void until(BooleanSupplier c, long ms) throws Exception {
		for (long t = 0; t < ms && !c.getAsBoolean(); t += 100) step(new String[] { "wait", "100" });
		assertTrue("not so in " + Engine.getScene(), c.getAsBoolean());
	}

	public void step(String[] w) throws Exception {
		android.app.Activity a = current.get();
		switch (w[0]) {
		case "wait": idle(Long.parseLong(w[1])); break;
		case "tap": touch(MotionEvent.ACTION_DOWN, w[1], w[2]); idle(100); touch(MotionEvent.ACTION_UP, w[1], w[2]); idle(100); break;
		case "drag":
			touch(MotionEvent.ACTION_DOWN, w[1], w[2]);
			for (int i = 1; i <= 5; i++) {
				idle(50);
				touch(MotionEvent.ACTION_MOVE, lerp(w[1], w[3], i), lerp(w[2], w[4], i));
			}
			touch(MotionEvent.ACTION_UP, w[3], w[4]); idle(100); break;
		case "back": key(a, KeyEvent.KEYCODE_BACK); break;
		case "menu":
			if (!key(a, KeyEvent.KEYCODE_MENU)) {
				// Android opens the activity's own options menu.
				menu = new RoboMenu(a);
				a.onCreateOptionsMenu(menu);
				a.onPrepareOptionsMenu(menu);
				for (int i = 0; i < menu.size(); i++) System.out.println("  menu item " + menu.getItem(i).getItemId() + ": " + menu.getItem(i).getTitle());
			}
			break;
		case "option": a.onOptionsItemSelected(menu.findItem(Integer.parseInt(w[1]))); a.onOptionsMenuClosed(menu); break;
		case "shot": shot(w[1]); break;
		case "launch": current = Robolectric.buildActivity(ActivityMain.class).setup(); break;
		case "pref": pref(a, w[1], w[2]); break;
		case "broadcast":
			a.sendBroadcast(new Intent("com.elrinix.DEBUG_TOOL").putExtra("tag", Integer.parseInt(w[1])));
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("  action every " + Engine.getActionRate().getTime() + " ms, render every " + Engine.getRenderRate().getTime()
					+ " ms, atlas view " + (RendererOpenGL.drawAtlasMode ? "on, page " + RendererOpenGL.drawAtlasIndex : "off"));
			break;
		case "pause": current.pause(); break;
		case "resume": current.resume(); break;
		case "dialog":
			int which = w[1].equals("positive") ? Dialog.BUTTON_POSITIVE : w[1].equals("negative") ? Dialog.BUTTON_NEGATIVE : Dialog.BUTTON_NEUTRAL;
			((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick(); break;
		case "click":
			int id = a.getResources().getIdentifier(w[1], "id", a.getPackageName());
			ShadowDialog.getLatestDialog().findViewById(id).performClick(); break;
		case "editor": com.jalreto.game.flyingsquirrel.App.showEditor = true; break;
		case "type": ((android.widget.TextView) view(a, w[1])).setText(w[2]); break;
		case "rate": ((android.widget.RatingBar) view(a, w[1])).setRating(Float.parseFloat(w[2])); break;
		case "item": ((android.widget.ListView) view(a, w[1])).performItemClick(null, Integer.parseInt(w[2]), 0); break;
		case "files":
			try (java.util.stream.Stream<java.nio.file.Path> f = java.nio.file.Files.walk(android.os.Environment.getExternalStorageDirectory().toPath())) {
				f.filter(java.nio.file.Files::isRegularFile).forEach(p -> System.out.println("  file: " + p + " " + p.toFile().length() + " B"));
			}
			break;
		default: throw new IllegalArgumentException("unknown command " + w[0]);
		}
		shadowOf(Looper.getMainLooper()).idle();
		follow();
	}

	/** Stores a preference as an earlier run (or version) of the game left it. */
	static void pref(android.app.Activity a, String key, String value) {
		android.content.SharedPreferences.Editor e = android.preference.PreferenceManager.getDefaultSharedPreferences(a).edit();
		if (value.matches("-?\\d+")) e.putInt(key, Integer.parseInt(value));
		else if (value.equals("true") || value.equals("false")) e.putBoolean(key, Boolean.parseBoolean(value));
		else e.putString(key, value);
		e.commit();
	}

	static View view(android.app.Activity a, String name) {
		return ShadowDialog.getLatestDialog().findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
	}

	static String lerp(String a, String b, int i) {
		float x = Float.parseFloat(a), y = Float.parseFloat(b);
		return String.valueOf(x + (y - x) * i / 5);
	}

	/** Runs the game thread in real time while the main looper is idled as Android would. */
	void idle(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 20) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			follow();
		}
	}

	/** Starts what the current activity started (as Android would) and ends it when it finishes. */
	void follow() {
		android.app.Activity a = current.get();
		Intent next = shadowOf(a).getNextStartedActivity();
		if (next != null) {
			started.add(next);
			System.out.println("  started: " + next.getComponent() + (next.getData() != null ? " " + next.getData() : "") + " " + next.getAction());
			if (next.getComponent() != null && next.getComponent().getClassName().equals(ActivitySquirrel.class.getName())) {
				current = Robolectric.buildActivity(ActivitySquirrel.class, next).setup();
				fireSurface();
			}
		}
		if (a.isFinishing() && !a.isDestroyed() && current.get() == a) {
			System.out.println("  finished: " + a.getClass().getName());
			current.pause().stop().destroy();
		}
	}

	void fireSurface() {
		SurfaceView view = (SurfaceView) Engine.layout.getChildAt(0);
		for (SurfaceHolder.Callback c : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(view.getHolder());
			c.surfaceChanged(view.getHolder(), 0, Engine.screenWidth, Engine.screenHeight);
		}
	}

	void touch(int action, String x, String y) {
		float sx = Float.parseFloat(x) * Engine.screenWidth / Engine.virtualWidth;
		float sy = Float.parseFloat(y) * Engine.screenHeight / Engine.virtualHeight;
		long now = SystemClock.uptimeMillis();
		Engine.layout.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now, action, sx, sy, 0));
	}

	static boolean key(android.app.Activity a, int code) {
		boolean down = a.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		a.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
		return down;
	}

	/** Saves the renderer's frame, taken between two render cycles. */
	static void shot(String name) throws Exception {
		File dir = new File("target/shots");
		dir.mkdirs();
		Bitmap copy;
		synchronized (Engine.class) {
			copy = RendererCanvas.buffer.copy(Bitmap.Config.ARGB_8888, false);
		}
		// The ads shown are views over the game surface: drawn where they sit.
		android.graphics.Canvas canvas = new android.graphics.Canvas(copy = copy.copy(Bitmap.Config.ARGB_8888, true));
		canvas.scale((float) Engine.virtualWidth / Engine.screenWidth, (float) Engine.virtualHeight / Engine.screenHeight);
		for (int i = 0; i < Engine.layout.getChildCount(); i++) {
			View v = Engine.layout.getChildAt(i);
			if (v instanceof AdLayout && v.getVisibility() == View.VISIBLE) {
				canvas.save();
				canvas.translate(v.getLeft(), v.getTop());
				v.draw(canvas);
				canvas.restore();
			}
		}
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			copy.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  shot: target/shots/" + name + ".png");
	}

	/** What the views show: texts, checkboxes, web pages. */
	public static String texts(View v) {
		String s = "";
		if (v.getVisibility() != View.VISIBLE) return s;
		if (v instanceof android.webkit.WebView) {
			org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL d = shadowOf((android.webkit.WebView) v).getLastLoadDataWithBaseURL();
			if (d != null) s += "\n    | " + d.data;
		} else if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0) {
			s += "\n    | " + ((android.widget.TextView) v).getText() + (v instanceof android.widget.CheckBox ? " [" + (((android.widget.CheckBox) v).isChecked() ? "x" : " ") + "]" : "");
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) s += texts(((android.view.ViewGroup) v).getChildAt(i));
		}
		return s;
	}

	void report(String what) {
		Scene s = Engine.getScene();
		System.out.println("> " + what + "  [" + current.get().getClass().getSimpleName() + ", scene "
				+ (s == null ? "none" : s.getClass().getSimpleName()) + "]");
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d != lastDialog && d.isShowing()) {
			lastDialog = d;
			View title = d.findViewById(android.R.id.title);
			System.out.println("  dialog: " + d.getClass().getSimpleName() + " "
					+ (title instanceof android.widget.TextView ? ((android.widget.TextView) title).getText() : "")
					+ texts(d.getWindow().getDecorView()));
		}
		String shown = "";
		for (int i = 0; Engine.layout != null && i < Engine.layout.getChildCount(); i++) {
			View v = Engine.layout.getChildAt(i);
			if (v instanceof AdLayout && v.getVisibility() == View.VISIBLE) shown += " " + ((AdLayout) v).adType;
		}
		if (!shown.equals(ads)) System.out.println("  ads shown:" + (shown.isEmpty() ? " none" : shown));
		ads = shown;
		List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("Analytics");
		for (; logs < items.size(); logs++) System.out.println("  tracked: " + items.get(logs).msg);
	}
}
