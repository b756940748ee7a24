/*
 * Runs one game session. A chain of loading steps builds the layouts, background, level, player
 * and HUD, then the per-frame action and render callbacks drive time-of-day shifts, track rotation
 * and a short loading screen before leaving for another scene. The onEnter0 to onEnter6 steps
 * report progress through percentLoading and read the restart flags, which onEnter5 clears, so
 * every step that checks restart must run before it. Buttons reach onDispatchTouchDown; leaving
 * hides the game and sets drawLoading plus one pending-destination flag, which onRender acts on a
 * few frames later. Player, level, mode, camera and time of day are static and shared.
 */
package com.jalreto.game.flyingsquirrel.scenes;

import android.content.Intent;

import com.elrinix.Engine;
import com.elrinix.Layer;
import com.elrinix.LayerManager;
import com.elrinix.Text;
import com.elrinix.node.Node;
import com.elrinix.node.Scene;
import com.jalreto.game.flyingsquirrel.ActivitySquirrel;
import com.jalreto.game.flyingsquirrel.App;
import com.jalreto.game.flyingsquirrel.ManagerProgress;
import com.jalreto.game.flyingsquirrel.Mus;
import com.jalreto.game.flyingsquirrel.R;
import com.jalreto.game.flyingsquirrel.UIButton;
import com.jalreto.game.flyingsquirrel.actors.Player;
import com.jalreto.game.flyingsquirrel.actors.plateforms.Plateform;
import com.jalreto.game.flyingsquirrel.actors.plateforms.TimeShiftPlateform;
import com.jalreto.game.flyingsquirrel.background.BackGround;
import com.jalreto.game.flyingsquirrel.background.BackGroundManager;
import com.jalreto.game.flyingsquirrel.background.BackGroundManager.TIMESHIFT;
import com.jalreto.game.flyingsquirrel.bounding.CameraRelativeObject;
import com.jalreto.game.flyingsquirrel.hud.Hud;
import com.jalreto.game.flyingsquirrel.layouts.LayoutGameOver;
import com.jalreto.game.flyingsquirrel.layouts.LayoutLoading;
import com.jalreto.game.flyingsquirrel.layouts.LayoutPause;
import com.jalreto.game.flyingsquirrel.layouts.LayoutPlay;
import com.jalreto.game.flyingsquirrel.level.Level;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;
import com.jalreto.game.flyingsquirrel.utils.Timer;

public class ScenePlay extends Scene implements UIButton.OnDispatchTouchDownListener {

	private Text lblLoading;

	/**
	 * Full-screen layer taken in onEnter5, drawn behind everything only in editor or level-testing
	 * runs, and freed in onLeave2.
	 */
	Layer black;
	public static final int MODE_PLAY = 0;
	public static final int MODE_TUTO = 9;
	public static final int MODE_ERASE = 1;
	public static final int MODE_CLEAR = 2;
	public static final int MODE_FALL = 3;
	public static final int MODE_WIN = 4;
	public static final int MODE_OPEN = 5;
	public static final int MODE_PAUSE = 6;
	public static final int MODE_FINISH = 7;
	public static final int MODE_FILL = 8;
	public static final int MODE_GAMEOVER = 9;
	public static final int MODE_LOADING = 10;

	/**
	 * Static so other classes reach the current player; createNewPlayer replaces it and removes
	 * the old one from this scene first.
	 */
	public static Player player;
	boolean drawLoading = false;
	/**
	 * Each drawLoadingBecause flag names the scene onRender switches to once the loading label has
	 * been shown; only one is set per exit path.
	 */
	boolean drawLoadingBecauseRestart = false;
	boolean drawLoadingBecauseGoToMenu = false;
	boolean drawLoadingBecauseGoToShop = false;
	boolean drawLoadingBecauseGoAchievments = false;
	/**
	 * Read by onEnter0, onEnter2 and onEnter3 to reuse the existing layouts and background instead
	 * of creating them; cleared in onEnter5 and onLeave.
	 */
	public boolean restart = false;
	public boolean restart2 = false;
	public BackGroundManager backGroundManager;
	/**
	 * Passed to createMapFromPatterns on a restart2 run, and false after the first completed
	 * onEnter5.
	 */
	public boolean firstTime = true;
	long timeStart;
	long lastTime;
	public static float percentLoading = 0.1f;
	public static float cameraX = 0;
	public static float cameraY = 0;
	public static BackGroundManager.TIMESHIFT actualTime = BackGroundManager.TIMESHIFT.MATIN;
	public static Level level;
	/**
	 * Static game state read across classes: onAction skips music restarts while it is MODE_PAUSE,
	 * and onBackButton branches on it.
	 */
	public static int mode;
	public static int addOnPlayer = 0;
	final float DELAY = 1000.0f;
	LayoutPlay layoutPlay;
	LayoutPause layoutPause;
	LayoutGameOver layoutGameOver;
	BackGroundManager.TIMESHIFT newTime;
	/**
	 * Frames counted since drawLoading was set; the pending scene switch fires when it reaches
	 * exactly 4, so it fires once and is ignored after.
	 */
	int drawLoadingPlusPlus = 0;
	/**
	 * Set by switchToTime and cleared by onAction once more than timeShiftingDuration ms have
	 * passed since timeShiftingTime.
	 */
	boolean timeShifting = false;
	/**
	 * Static: set true just before switching to the menu, shop or achievements scenes, and back to
	 * false in onEnter0.
	 */
	public static boolean exiting = false;
	/**
	 * Sound & Music parameters
	 */
	public int music = -1;
	/**
	 * Silence in ms between the last repeat of one track and chooseMusic picking the next.
	 */
	final long DELAY_CHANGE_MUSIC = 3000;
	long timeStartForChangeMusic;
	boolean changingMusic = false;
	long lastTimeAction, lastTimeRender;
	/**
	 * Remaining replays of the current track, counted down by onAction each time no game track is
	 * playing.
	 */
	int musicRepeat;
	float timeShiftingDuration;
	long timeShiftingTime;
	Node sceneNode;

	public ScenePlay() {
	}

	@Override
	public void onEnter() {
		super.onEnter();
		// Entering always resets the mode to play and hides the square ad that pause and game over
		// show.
		mode = MODE_PLAY;
		App.hideAdSquare();
	}

	public void onEnter0() {
		exiting = false;
		mode = MODE_LOADING;
		// 0.20 is the first of the progress values; onEnter2, onEnter3 and onEnter3b raise it to
		// 0.60, 0.90 and 1.00, and onEnter6 resets it to 0.
		updateLoading(0.20f);
		System.gc();
		changingMusic = false;
		
		((ActivitySquirrel) Engine.getActivity()).incrementRating();
		/**
		 * On supprime tous les enfants de la Scène
		 */
		removeAllChildren();
		Engine.track("play/newgame/" + App.difficulty);

		// Shop values are re-read on every new game, so purchases made since the last run apply.
		LevelGenerator.updateValuesFromShop();

		// Camera and time of day go back to their start values so a restart does not inherit the
		// previous run's position.
		cameraX = 0;
		cameraY = 0;

		actualTime = BackGroundManager.TIMESHIFT.MATIN;

		/**
		 * Si l'on a déjà joué, on récupère le layoutPlay Sinon on le créé
		 */
		if (!restart) {
			lblLoading = Text.create(Engine.getResString(R.string.loading));
			lblLoading.setStyle(App.styleTitle);
			lblLoading.validate();
		}

		if (!restart) {
			layoutPlay = new LayoutPlay();
		} else {
			layoutPlay.onEnter();
		}
		// The menu track is paused before a game track starts so only one plays.
		Mus.pause(Mus.MUS_MENU);
		/**
		 * On lance la musique
		 */
		this.chooseMusic(false);
		addChild(this.layoutPlay);
	}

	public void onEnter2() {
		updateLoading(0.60f);

		if (!LevelGenerator.EDITOR) {
			if (!restart) {
				// On a first run the background starts at actualTime, which onEnter0 has just set
				// to MATIN.
				backGroundManager = new BackGroundManager(actualTime);
			} else {
				// On choisit un moment de la journée au hasard
				float r = (float) Math.random();
				TIMESHIFT ts;
				if (r > 0.75f) {
					ts = TIMESHIFT.MATIN;
				} else if (r > 0.5f) {
					ts = TIMESHIFT.JOUR;
				} else if (r > 0.25f) {
					ts = TIMESHIFT.SOIR;
				} else {
					ts = TIMESHIFT.NUIT;
				}
				backGroundManager.switchTo(ts, -1f);
				backGroundManager.reset();
			}
			addChild(backGroundManager);
		}
		if (!restart) {
			layoutPause = new LayoutPause();
		}
		// Listeners are re-registered even on a restart, when the layouts are reused rather than
		// rebuilt.
		layoutPause.btnContinue.setTouchDownListener(this);
		layoutPause.btnHome.setTouchDownListener(this);
		layoutPause.hide();

		if (!restart) {
			layoutGameOver = new LayoutGameOver();
		}
		layoutGameOver.btnRetry.setTouchDownListener(this);
		layoutGameOver.btnAchievments.setTouchDownListener(this);
		layoutGameOver.btnInApp.setTouchDownListener(this);
		layoutGameOver.hide();
		// The generator must be reset before a level is built; the map comes from patterns unless
		// the editor flag is on.
		LevelGenerator.reset(this, restart);
		if (LevelGenerator.EDITOR) {
			level = LevelGenerator.getInstance().generateNewLevel();
		} else {
			// Without restart2 the map is always built with true; with it, firstTime decides.
			if (!restart2) {
				level = LevelGenerator.getInstance().createMapFromPatterns(true);
			} else {
				level = LevelGenerator.getInstance().createMapFromPatterns(firstTime);
			}
		}

	}

	public void onEnter3() {
		updateLoading(0.90f);
		// The level built in onEnter2 is added here, so onEnter2 must have run first.
		addChild(level);
		addChild(LevelGenerator.getInstance());
		if (restart) {
			// A restart returns the background and all time-shift platforms to MATIN with LOD 1,
			// so -1 is passed instead of a duration.
			switchToTime(BackGroundManager.TIMESHIFT.MATIN, -1f, 1);
		}
	}

	public void onEnter3b() {
		updateLoading(1.00f);
		 createNewPlayer(false);
	}

	public void onEnter4() {
		// On créé le Hud
		Hud hud = new Hud();
		addChild(Hud.getInstance());
		// The flags are tested from 12 down, so if several are set the highest start level wins.
		if (LevelGenerator.startAtLevel12) {
			Hud.getInstance().changeStartLevelTo(12);
		} else if (LevelGenerator.startAtLevel8) {
			Hud.getInstance().changeStartLevelTo(8);
		} else if (LevelGenerator.startAtLevel4) {
			Hud.getInstance().changeStartLevelTo(4);
		}
		hud.touch.setTouchDownListener(this);

		// Bouton pause
		hud.btnPause.setTouchDownListener(this);
		hud.btnSound.setTouchDownListener(this);
	}

	public void onEnter5() {

		timeStart = Timer.currentTimeMillis();

		// Layer 84 from the LayerManager becomes the backdrop onRender draws in editor and testing
		// runs.
		black = LayerManager.get(84);

		// Clearing the restart flags here ends the restart path, so any later loading step sees a
		// fresh game.
		restart = false;
		restart2 = false;

		firstTime = false;
		BackGround.shiftingTime = false;
	}

	public void onEnter6() {
		System.gc();
		// The game timer is reset after loading so the time spent building the level is not
		// counted.
		Timer.reset();
		drawLoading = false;
		percentLoading = 0;
	}

	public void updateLoading(float percent) {
		percentLoading = percent;
	}

	public void createNewPlayer(boolean testing) {
		// The old player is removed first so the scene never holds two players after a restart.
		if (player != null) {
			this.removeChild(player);
		}
		// Coordinates from the generator are truncated to int; addOnPlayer and testing are passed
		// through unchanged.
		player = new Player((int) LevelGenerator.playerStartX, (int) LevelGenerator.playerStartY, addOnPlayer,testing);
		addChild(player);
	}

	@Override
	public void onRender() {
		lastTimeRender = Timer.currentTimeMillis();
		
		if(LevelGenerator.EDITOR || LevelGenerator.TESTING_LEVEL) {
		// Drawn before super.onRender so the black fill sits behind every child.
		black.drawXYWH(0,0,Engine.getVirtualWidth(),Engine.getVirtualHeight());
		}
		super.onRender();

		if (backGroundManager != null) {
			// The background's front layer is drawn after the children so it sits over them.
			backGroundManager.onRenderFront();
		}
		// On dessine le texte de chargement
		if (drawLoading) {
			// Centred on the virtual screen: width 800 and label width 200 give x = 400 - 100 =
			// 300.
			lblLoading.drawXY((int) (Engine.getVirtualWidth() / 2 - lblLoading.getWidth() / 2.0f),
					(int) (Engine.getVirtualHeight() / 2 - lblLoading.getHeight() / 2.0f));
			drawLoadingPlusPlus++;
			// On va au menu
			if (drawLoadingPlusPlus == 4 && drawLoadingBecauseGoToMenu) {
				drawLoadingBecauseGoToMenu = false;
				stopMusic();
				exiting = true;
				App.setScene(App.sceneMenu);

			}

			// On va au shop
			if (drawLoadingPlusPlus == 4 && drawLoadingBecauseGoToShop) {

				drawLoadingBecauseGoToShop = false;
				stopMusic();

				exiting = true;


				Engine.setScene(App.sceneShop);
			}

			// On va au achievments
			if (drawLoadingPlusPlus == 4 && drawLoadingBecauseGoAchievments) {

				drawLoadingBecauseGoAchievments = false;
				stopMusic();
				exiting = true;

				Engine.setScene(App.sceneAchievements);
			}

			// Si l'option redémarré est activé, on redémarre la partie
			if (drawLoadingPlusPlus == 4 && drawLoadingBecauseRestart) {
				drawLoadingBecauseRestart = false;
				// On redemarre la scene play
				stopMusic();

				Engine.setScene(App.sceneLoading);
			}
		}
	}

	/**
	 * LOD 3 passes duration to the background and each time-shift platform; any other LOD passes
	 * -1 instead.
	 */
	public void switchToTime(TIMESHIFT time, float duration, int LOD) {
		timeShifting = true;
		timeShiftingTime = Timer.currentTimeMillis();
		timeShiftingDuration = duration;
		newTime = time;
		// actualTime is static, so other classes see the new time of day at once.
		actualTime = time;
		if (LOD == 3) {
			backGroundManager.switchTo(time, duration);
		} else {
			backGroundManager.switchTo(time, -1f);
		}
		// Only platform types '1', '2', '3' and 'm' are cast, so those types must be
		// TimeShiftPlateform instances.
		for (Plateform p : level.plateforms) {
			if (p.type == '1' || p.type == '2' || p.type == '3' || p.type == 'm') {
				TimeShiftPlateform tsp = (TimeShiftPlateform) p;
				if (LOD == 3) {
					tsp.switchTo(time, duration);
				} else {
					tsp.switchTo(time, -1f);
				}
			}
		}
		// The generator's queued platforms for the same four types are switched too, so platforms
		// spawned later match the new time.
		for (CameraRelativeObject p : LevelGenerator.queues.get('1')) {
			if (p.type == '1' || p.type == '2' || p.type == '3' || p.type == 'm') {
				TimeShiftPlateform tsp = (TimeShiftPlateform) p;
				if (LOD == 3) {
					tsp.switchTo(time, duration);
				} else {
					tsp.switchTo(time, -1f);
				}
			}
		}
		for (CameraRelativeObject p : LevelGenerator.queues.get('2')) {
			if (p.type == '1' || p.type == '2' || p.type == '3' || p.type == 'm') {
				TimeShiftPlateform tsp = (TimeShiftPlateform) p;
				if (LOD == 3) {
					tsp.switchTo(time, duration);
				} else {
					tsp.switchTo(time, -1f);
				}
			}
		}
		for (CameraRelativeObject p : LevelGenerator.queues.get('3')) {
			if (p.type == '1' || p.type == '2' || p.type == '3' || p.type == 'm') {
				TimeShiftPlateform tsp = (TimeShiftPlateform) p;
				if (LOD == 3) {
					tsp.switchTo(time, duration);
				} else {
					tsp.switchTo(time, -1f);
				}
			}
		}
		for (CameraRelativeObject p : LevelGenerator.queues.get('m')) {
			if (p.type == '1' || p.type == '2' || p.type == '3' || p.type == 'm') {
				TimeShiftPlateform tsp = (TimeShiftPlateform) p;
				if (LOD == 3) {
					tsp.switchTo(time, duration);
				} else {
					tsp.switchTo(time, -1f);
				}
			}
		}
	}

	/**
	 * When the music is resumed (resume or change pattern) we need to pause the 2 others music so we're sure to hear only one
	 * 
	 * @param same
	 *            = true to keep the current music
	 */
	public void chooseMusic(boolean same) {
		Mus.pause(Mus.MUS_MENU);
		this.stopMusic();

		if (same) {
			// Keeps track 1, 2 or 3 if one was set; otherwise, such as the initial -1, falls back
			// to track 1.
			if (music != 1 && music != 2 && music != 3) {
				music = 1;
			}
		} else {
			// Roughly a third each: a draw above 0.66 gives track 1, above 0.33 track 2, otherwise
			// track 3.
			float musicRandom = (float) Math.random();
			if (musicRandom > 0.66f) {
				music = 1;
			} else if (musicRandom > 0.33f) {
				music = 2;
			} else {
				music = 3;
			}
		}
		// With 4, onAction replays the track four times; on the fifth end the count reaches -1 and
		// a new track is chosen.
		musicRepeat = 4;
		if (music == 1) {
			Mus.resume(Mus.MUS_GAME1);
		} else if (music == 2) {
			Mus.resume(Mus.MUS_GAME2);
		} else if (music == 3) {
			Mus.resume(Mus.MUS_GAME3);
		}
	}

	/**
	 * When we don't need music but we are actually playing the game
	 */
	public void stopMusic() {
		Mus.pause(Mus.MUS_MENU);
		// Each game track is paused again until Mus reports it has stopped.
		while (Mus.isPlaying(Mus.MUS_GAME1)) {
			Mus.pause(Mus.MUS_GAME1);
		}
		while (Mus.isPlaying(Mus.MUS_GAME2)) {
			Mus.pause(Mus.MUS_GAME2);
		}
		while (Mus.isPlaying(Mus.MUS_GAME3)) {
			Mus.pause(Mus.MUS_GAME3);
		}
	}

	/**
	 * Plays the current music again
	 */
	public void repeatMusic() {
		Mus.pause(Mus.MUS_MENU);
		Mus.pause(Mus.MUS_GAME1);
		Mus.pause(Mus.MUS_GAME2);
		Mus.pause(Mus.MUS_GAME3);
		if (music == 1) {
			Mus.resume(Mus.MUS_GAME1);
		} else if (music == 2) {
			Mus.resume(Mus.MUS_GAME2);
		} else if (music == 3) {
			Mus.resume(Mus.MUS_GAME3);
		}
	}

	@Override
	public void onAction() {
		// The timer is advanced before reading it, so lastTimeAction and the checks below use this
		// frame's time.
		Timer.update();
		lastTimeAction = Timer.currentTimeMillis();
		super.onAction();
		if (!LevelGenerator.EDITOR && !LevelGenerator.TESTING_LEVEL) {
			if (timeShifting) {
				// A -1 duration ends the shift on the first check, since any elapsed time is above
				// -1.
				if (Timer.currentTimeMillis() - timeShiftingTime > timeShiftingDuration) {
					timeShifting = false;
				}
			}
			if (backGroundManager != null) {
				backGroundManager.onActionFront();
			}
			/*
			 * When the music stopped playing outside of pause, we repeat it, or after the repeats we wait DELAY_CHANGE_MUSIC ms and choose a new one
			 */
			if (!drawLoading && App.sound) {

				if (!Mus.isPlaying(Mus.MUS_GAME1) && !Mus.isPlaying(Mus.MUS_GAME2) && !Mus.isPlaying(Mus.MUS_GAME3) && !changingMusic && mode != MODE_PAUSE) {
					musicRepeat--;
					// Example from 4: ends give 3, 2, 1, 0 and each replays; the next gives -1 and
					// starts the DELAY_CHANGE_MUSIC wait.
					if (musicRepeat < 0 || music == -1) {
						this.stopMusic();
						timeStartForChangeMusic = Timer.currentTimeMillis();
						changingMusic = true;
					} else {
						this.repeatMusic();
					}
				}
				if (!drawLoading && App.sound && changingMusic && mode != MODE_PAUSE) {
					// After 3000 ms of silence a new random track starts and changingMusic clears,
					// letting the countdown run again.
					if (Timer.currentTimeMillis() - timeStartForChangeMusic > DELAY_CHANGE_MUSIC) {
						changingMusic = false;
						this.chooseMusic(false);
					}
				}
			}

		}

	}

	/**
	 * Gestion du bouton back : Si le player est en mode jeux : on appui sur un bouton de pause Si le player est en mode pause : on appui sur le bouton de resume Si le player est en mode gameover : on
	 * va au menu Si le player est en mode tuto : On va au menu
	 */
	@Override
	public void onBackButton() {
		super.onBackButton();
		// A level test returns to the editor, the editor returns to the menu, and play cycles by
		// mode; other modes ignore the button.
		if (!LevelGenerator.TESTING_LEVEL) {
			if (LevelGenerator.EDITOR) {
				App.setScene(App.sceneMenu);

			} else {
				if (mode == MODE_PLAY) {
					pause();
				} else if (mode == MODE_PAUSE) {
					unPause();
				} else if (mode == MODE_GAMEOVER) {
					goToMenu();
				}
			}
		} else {
			if (LevelGenerator.TESTING_LEVEL) {
				LevelGenerator.getInstance().editor.actionReEnterEditor();
			}

		}
	}

	/**
	 * Pause : We disable the game and show the pause layout
	 */
	public void pause() {
		if (layoutPlay != null) {
			layoutPlay.hide();
		}
		// The game timer stops so time spent paused is not counted; unPause restarts it.
		Timer.stopTimer();
		// Ids 7 and 8 are the ones onCall maps to showing and hiding the square ad.
		call(7);
		if (layoutPlay != null) {
			layoutPause.show();
		}
		player.setEnabled(false);
		LevelGenerator.getInstance().setEnabled(false);
		level.setEnabled(false);
		Hud.getInstance().setEnabled(false);
		Hud.getInstance().setVisible(false);
		// The pause layout is added here and removed in unPause, so the two calls must stay
		// paired.
		addChild(layoutPause);
		Hud.getInstance().btnPause.setState(false);
		// MODE_PAUSE also stops onAction from replaying or changing music while paused.
		mode = MODE_PAUSE;
	}

	/**
	 * We enable back the game and the main layout
	 */
	public void unPause() {
		call(8);
		layoutPlay.show();
		layoutPause.hide();
		level.setEnabled(true);
		player.setEnabled(true);
		LevelGenerator.getInstance().setEnabled(true);
		level.setEnabled(true);
		Hud.getInstance().setEnabled(true);
		Hud.getInstance().setVisible(true);
		Hud.getInstance().btnPause.setState(true);
		removeChild(layoutPause);
		mode = MODE_PLAY;
		Timer.restartTimer();

	}

	/**
	 * Contact with the Activity
	 */
	@Override
	public void onCall(int id, Object params) {
		// Ids not listed, such as 3, fall through and do nothing.
		switch (id) {
		case 0:
			App.showAdBanner();
			break;
		case 1:
			App.hideAdBanner();
			break;
		case 2:
			break;
		case 4:
			LevelGenerator.loadList();
			break;
		case 5:
			LevelGenerator.savePattern();
			break;
		case 6:
			// Clearing the generator also forgets the current level name, so the next save has no
			// name to reuse.
			LevelGenerator.clear2();
			LevelGenerator.actualLevelName = null;
			break;
		case 7:
			App.showAdSquare();
			break;
		case 8:
			App.hideAdSquare();
			break;

		}
	}

	/**
	 * Event des différents boutons
	 */
	@Override
	public void onDispatchTouchDown(int id) {

		switch (id) {
		case App.ID_BTN_GAMEOVER_ACHIEVMENT:
			call(8);
			gotoAchievments();
			break;
		case App.ID_BTN_GAMEOVER_INAPP:
			goToShop(true);
			break;
		case App.ID_BTN_PLAY_TOUCH:
				player.onTouch();
			break;
		case App.ID_BTN_PLAY_PAUSE:
			pause();
			break;
		case App.ID_BTN_PLAY_SOUND:
			// The new setting is applied to sound effects and music, saved, and then either a
			// fresh random track starts or all music stops.
			App.sound = !App.sound;
			Engine.setSFXEnabled(App.sound);
			Engine.setMusicEnabled(App.sound);
			ManagerProgress.save();
			if (App.sound) {
				this.stopMusic();
				this.chooseMusic(false);
			} else {
				this.stopMusic();
			}
			Hud.getInstance().btnSound.setState(App.sound);
			break;
		case App.ID_BTN_PAUSE_YES:
			call(8);
			Hud.getInstance().updateScoreOnLeave();
			App.updateScore(true);
			// The score is updated from the HUD before leaving, so the run counts even when
			// quitting from pause.
			goToMenu();

			break;
		case App.ID_BTN_PAUSE_NO:
			unPause();
			break;
		case App.ID_BTN_GAMEOVER_RETRY:
			call(8);
			restart();
			break;
		case App.ID_BTN_GAMEOVER_SHARE:
			Engine.track("menu/share");

			// Each resource string has its "%1s" placeholder replaced by the app name.
			String shareTitle = Engine.getResString(R.string.res_share_title).replace("%1s", Engine.getResString(R.string.app_name));
			String shareTxt = Engine.getResString(R.string.res_share_txt).replace("%1s", Engine.getResString(R.string.app_name));
			String subject = Engine.getResString(R.string.res_share_subject).replace("%1s", Engine.getResString(R.string.app_name));

			// The share goes through the system chooser with a plain-text type and no target set.
			Intent share = new Intent(Intent.ACTION_SEND, null);
			share.putExtra(Intent.EXTRA_TEXT, shareTxt);
			share.putExtra(Intent.EXTRA_SUBJECT, subject);

			share.setType("text/*");
			Engine.getContext().startActivity(Intent.createChooser(share, shareTitle));
			break;
		}
	}

	private void goToShop(boolean fromGameOver) {
		call(8);
		layoutPlay.hide();
		layoutPause.hide();
		layoutGameOver.hide();
		call(8);
		level.setEnabled(false);
		level.setVisible(false);
		player.setEnabled(false);
		player.setVisible(false);
		LevelGenerator.getInstance().setEnabled(false);
		LevelGenerator.getInstance().setVisible(false);
		Hud.getInstance().setEnabled(false);
		Hud.getInstance().setVisible(false);
		removeChild(layoutGameOver);
		stopMusic();

		// Resetting the counter starts the four-frame wait in onRender before the shop scene is
		// set.
		drawLoadingPlusPlus = 0;
		drawLoading = true;

		// On cache tous les elements de décors
		backGroundManager.setAllDisabledExceptBackGround();

		drawLoadingPlusPlus = 0;
		drawLoading = true;

		// Tells the shop which section to open when it is entered from here.
		App.shopGoToUniques = true;
		drawLoadingBecauseGoToShop = true;
	}

	private void restart() {
		mode = MODE_PLAY;
		// Makes the next run of the onEnter steps reuse existing objects and pick a random time of
		// day.
		restart = true;
		restart = true;
		timeStart = Timer.currentTimeMillis();

		call(8);

		layoutPlay.hide();
		layoutPause.hide();
		layoutGameOver.hide();

		level.setEnabled(false);
		level.setVisible(false);
		player.setEnabled(false);
		player.setVisible(false);
		LevelGenerator.getInstance().setEnabled(false);
		LevelGenerator.getInstance().setVisible(false);
		Hud.getInstance().setEnabled(false);
		Hud.getInstance().setVisible(false);

		// On cache tous les elements de décors
		backGroundManager.setAllDisabledExceptBackGround();

		drawLoadingPlusPlus = 0;
		drawLoading = true;
		drawLoadingBecauseRestart = true;
		// The loading scene is told this run does not come from the shop.
		LayoutLoading.fromShop = false;
	}

	/**
	 * Game over: the level stays enabled and visible while the player and HUD are hidden and the
	 * game-over layout is added.
	 */
	public void goToScore() {
		layoutPlay.hide();
		Hud.getInstance().updateScoreOnLeave();
		layoutGameOver.show();
		player.setEnabled(false);
		player.setVisible(false);
		LevelGenerator.getInstance().setEnabled(false);
		LevelGenerator.getInstance().setVisible(false);
		Hud.getInstance().setEnabled(false);
		Hud.getInstance().setVisible(false);
		addChild(this.layoutGameOver);
		// MODE_GAMEOVER makes the back button go to the menu.
		mode = MODE_GAMEOVER;
		call(7);
	}

	/**
	 * Like the other exits, it only hides the game and stops music here; onRender switches to the
	 * menu after four frames and sets exiting.
	 */
	public void goToMenu() {
		layoutPlay.hide();
		layoutPause.hide();
		layoutGameOver.hide();
		call(8);
		level.setEnabled(false);
		level.setVisible(false);
		player.setEnabled(false);
		player.setVisible(false);
		LevelGenerator.getInstance().setEnabled(false);
		LevelGenerator.getInstance().setVisible(false);
		Hud.getInstance().setEnabled(false);
		Hud.getInstance().setVisible(false);
		removeChild(layoutGameOver);
		stopMusic();

		drawLoadingPlusPlus = 0;
		drawLoading = true;

		// On cache tous les elements de décors
		backGroundManager.setAllDisabledExceptBackGround();

		drawLoadingBecauseGoToMenu = true;
	}

	public void gotoAchievments() {
		layoutPlay.hide();
		layoutPause.hide();
		layoutGameOver.hide();
		call(8);
		level.setEnabled(false);
		level.setVisible(false);
		player.setEnabled(false);
		player.setVisible(false);
		LevelGenerator.getInstance().setEnabled(false);
		LevelGenerator.getInstance().setVisible(false);
		Hud.getInstance().setEnabled(false);
		Hud.getInstance().setVisible(false);
		removeChild(layoutGameOver);
		stopMusic();

		drawLoadingPlusPlus = 0;
		drawLoading = true;

		// On cache tous les elements de décors
		backGroundManager.setAllDisabledExceptBackGround();

		drawLoadingBecauseGoAchievments = true;
	}

	@Override
	public void onLeave() {
		// The renderer's layers are cleared and restart is reset, so the next entry builds a new
		// game unless restart() sets it again.
		super.onLeave();
		Engine.getRenderer().clearLayers();
		System.gc();
		restart = false;

	}

	/**
	 * onLeave1, onLeave2 and onLeave3 free what the onEnter steps allocated; each dereferences
	 * objects those steps created.
	 */
	public void onLeave1() {
		backGroundManager.deAllocate();
		player.deAllocate();
	}

	public void onLeave2() {
		Hud.instance.deAllocate();
		// black is the layer taken from the LayerManager in onEnter5.
		black.free();
		layoutGameOver.onLeave();
		layoutPause.onLeave();
	}

	public void onLeave3() {
		level.deAllocate();
		LevelGenerator.deAllocate();

		if (lblLoading != null) {
			lblLoading.free();
		}
	}

	/**
	 * When we switch away from the activity while in game, we pause the game and stop the music
	 */
	public void pauseFromActivityIfInGame() {
		// Only active play is paused, but music stops in every mode.
		if (mode == MODE_PLAY) {
			pause();
		}
		this.stopMusic();
	}

	/**
	 * When we Switch back from the Game Activity we want to start the music immediatelly
	 */
	public void resumeFromActivityIfInGame() {
		// true keeps the current track, so returning to the app resumes the same music.
		this.chooseMusic(true);
	}

}
