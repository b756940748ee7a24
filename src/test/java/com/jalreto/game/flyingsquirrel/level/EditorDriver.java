package com.jalreto.game.flyingsquirrel.level;

import android.app.Dialog;
import android.os.Environment;

import com.elrinix.Engine;
import com.elrinix.Start;
import com.jalreto.game.flyingsquirrel.App;
import com.jalreto.game.flyingsquirrel.scenes.SceneMenu;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Drives the game into the level editor for the editor tests (virtual 480x320 screen: editor button
 * (40,40); tabs platforms (20,240), collectibles (55,235), items (95,235), enemies (20,195); Load (20,295),
 * Save (70,295), Clear-all (115,295), Play (70,195), eraser (115,195). A cell is 20 px; the first 6
 * columns lie under the panel, and rows start at 8.
 */
class EditorDriver {
	final Start s = new Start();

	/** Starts the game with the author's switch on and enters the editor from the menu's button. */
	EditorDriver enter() throws Exception {
		App.showEditor = true;
		s.run("");
		s.until(() -> Engine.getScene() instanceof SceneMenu && !((SceneMenu) Engine.getScene()).inTransition(), 15000);
		run("tap 40 40");
		s.until(() -> Engine.getScene() == App.scenePlay && LevelGenerator.getInstance() != null
				&& LevelGenerator.getInstance().editor != null, 15000);
		run("wait 300");
		return this;
	}

	void run(String script) throws Exception {
		s.script(script);
	}

	/** Runs the script, then waits for the game thread to show its effect. */
	void run(String script, BooleanSupplier effect) throws Exception {
		run(script);
		s.until(effect, 5000);
	}

	/** True once a dialog newer than the present one shows. */
	static BooleanSupplier newDialog() {
		Dialog old = ShadowDialog.getLatestDialog();
		return () -> ShadowDialog.getLatestDialog() != old && ShadowDialog.getLatestDialog().isShowing();
	}

	static File file(String name) {
		return new File(Environment.getExternalStorageDirectory() + File.separator + "squirrel", name);
	}

	static LevelData read(String name) throws Exception {
		try (ObjectInputStream in = new ObjectInputStream(new GZIPInputStream(new FileInputStream(file(name))))) {
			return (LevelData) in.readObject();
		}
	}

	static void write(String name, LevelData data) throws Exception {
		file(name).getParentFile().mkdirs();
		try (ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(new FileOutputStream(file(name))))) {
			out.writeObject(data);
		}
	}
}
