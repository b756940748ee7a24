package com.jalreto.game.cardsLib.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.elrinix.Engine;
import com.elrinix.Start;
import com.elrinix.node.Node;
import com.jalreto.game.cardsLib.Deck;
import com.jalreto.game.cardsLib.Game;
import com.jalreto.game.cardsLib.State;
import com.jalreto.mmusia.ConsentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Starts the card example (ExampleActivity under ExampleApp, a 320x480 portrait screen) and follows
 * the script in -Dscript, with Start's commands and: redo, retry, new (Game.next, retry, reset, run
 * on the engine thread), share, item N (the Nth item of the shown menu), state; launch starts the
 * example again. The consent service is answered by its stand-in, for the device's country in
 * -Dcountry (e.g. DE; by default the locale's, US).
 * Run with: mvn -q test -Dtest=ExampleStart -Dscript="wait 1000; tap 40 48; wait 500; shot drawn"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ExampleApp.class, qualifiers = ExampleStart.SCREEN)
public class ExampleStart {
	public static final String SCREEN = "w320dp-h480dp-port-mdpi";

	public final Start s = new Start();
	public ExampleGame game;
	final ConcurrentLinkedQueue<Runnable> onEngine = new ConcurrentLinkedQueue<Runnable>();
	Dialog lastDialog;

	@Test
	public void start() throws Exception {
		String country = System.getProperty("country");
		if (country != null) {
			Locale.setDefault(new Locale(Locale.getDefault().getLanguage(), country));
		}
		run(System.getProperty("script", "wait 1000; shot example"));
	}

	public void run(String script) throws Exception {
		ConsentService.install(RuntimeEnvironment.getApplication());
		launch();
		for (String line : script.split(";")) {
			String[] w = line.trim().split("\\s+");
			if (!w[0].isEmpty()) {
				step(w);
				System.out.println("> " + line.trim() + "  " + (s.current.get().isFinishing() ? "finished" : state()));
			}
		}
	}

	void launch() throws Exception {
		s.current = Robolectric.buildActivity(ExampleActivity.class).setup();
		// The root scene is set before the first cycle; wait for it.
		for (int i = 0; i < 100 && Engine.getScene() == null; i++) {
			s.step(new String[] { "wait", "20" });
		}
		game = ((ExampleScene) Engine.getScene()).game;
		Engine.getScene().addChild(new Node() {
			@Override
			public void onActionProc() {
				Runnable r;
				while ((r = onEngine.poll()) != null) {
					r.run();
				}
			}
		});
	}

	public void step(String... w) throws Exception {
		switch (w[0]) {
		case "redo": onEngine(() -> game.next()); break;
		case "retry": onEngine(() -> game.retry()); break;
		case "new": onEngine(() -> game.reset()); break;
		case "share": ((ExampleActivity) s.current.get()).share("Example"); break;
		case "item": shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(Integer.parseInt(w[1])); break;
		case "state": break;
		case "launch": launch(); break;
		default: s.step(w);
		}
		s.step(new String[] { "wait", "0" });
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d != lastDialog && d.isShowing()) {
			lastDialog = d;
			ListView l = ((AlertDialog) d).getListView();
			System.out.println("  dialog: " + shadowOf((AlertDialog) d).getTitle() + (l == null ? Start.texts(d.getWindow().getDecorView()) : ""));
			for (int i = 0; l != null && i < l.getAdapter().getCount(); i++) {
				System.out.println("    item " + i + ": " + ((TextView) l.getAdapter().getView(i, null, l)).getText());
			}
		}
	}

	/** Runs r on the engine thread, between two of its action passes, and waits for it. */
	public void onEngine(Runnable r) throws Exception {
		FutureTask<Object> f = new FutureTask<Object>(r, null);
		onEngine.add(f);
		f.get(5, TimeUnit.SECONDS);
	}

	/** The decks (bottom card first, a face-down card in brackets), moves and time. */
	public String state() throws Exception {
		StringBuilder b = new StringBuilder();
		onEngine(() -> {
			for (Deck<?> d : Deck.allDecks) {
				b.append(d == game.pile ? "pile" : d == game.waste ? "waste" : d == game.a ? "a" : d == game.b ? "b" : "c").append("[");
				for (int i = 0; i < d.size(); i++) {
					b.append(i > 0 ? " " : "").append(d.cards(i).isBack() ? "(" + d.cards(i) + ")" : d.cards(i).toString());
				}
				b.append("] ");
			}
			b.append("moves ").append(State.moves()).append(", time ").append(Game.chrono.getText());
			if (Game.isEnded) b.append(", won");
		});
		return b.toString();
	}
}
