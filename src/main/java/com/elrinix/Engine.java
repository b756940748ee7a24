package com.elrinix;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.elrinix.arrays.Queue;
import com.elrinix.counters.FPSCounter;
import com.elrinix.features.FeatureWrapper;
import com.elrinix.features.FeatureWrapper04;
import com.elrinix.features.FeatureWrapper05;
import com.elrinix.features.FeatureWrapper11;
import com.elrinix.interfaces.ITouchable;
import com.elrinix.node.Scene;
import com.elrinix.tracker.GoogleAnalytics;

import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The engine: Application and Activity hand it their lifecycle, and it owns the parameters, packs,
 * sound pool, renderer, surface and the game thread.
 *
 * One game thread runs action cycles (pending scene switch, scene.onAction, queued touches) and
 * render cycles (pending scene switch, scene.onRender, blit) at the action and render rates, and
 * also runs the renderer's surface calls, so an OpenGL context stays on one thread. UI-thread
 * input is queued for it; calls back to the UI thread go through the MessageHandler.
 */
public final class Engine {

	static Application application;
	static Activity activity;
	static String packageName;
	static boolean isDebuggable;
	static Parameters parameters;
	static Pack pack;
	static Renderer renderer;
	static GameLayout layout;
	static MessageHandler handler;
	static SurfaceHolder surfaceHolder;
	static int screenWidth, screenHeight;
	static int virtualWidth, virtualHeight;
	/**
	 * An android.graphics.PixelFormat value; RendererOpenGL sets RGBA_8888 for the config it picks.
	 */
	static int pixelFormat;
	static boolean rendererAntialiasing;
	static SoundPoolIf soundPool;
	static boolean sfxEnabled, musicEnabled;
	static float sfxVolume;
	static SensorManager sensorManager;
	/**
	 * Time in ms at the start of the current game-thread cycle.
	 */
	static long tick;

	private static Pack defaultPack;
	private static float screenDensity;
	private static int screenDiagonal;
	private static float multiplier;
	private static String language;
	private static FeatureWrapper featureWrapper;
	private static Tracker tracker;
	private static MarketWrapper market;
	private static boolean firstUse;
	private static CycleRate actionRate, renderRate;
	private static final FPSCounter actionCounter = new FPSCounter();
	private static final FPSCounter renderCounter = new FPSCounter();

	private static volatile Scene scene;
	private static final AtomicReference<Scene> nextScene = new AtomicReference<Scene>();

	/**
	 * Touches as {MotionEvent action, x, y} in virtual pixels, queued by the UI thread.
	 */
	private static Queue<int[]> touches;
	private static ITouchable[] touchListeners;
	private static int touchListenerCount;

	private static GameThread thread;
	private static final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<Runnable>();
	private static volatile boolean paused, surfaceReady, actionPaused, quitting;

	private Engine() { }

	///////////////////////////////////////////////////////////////////////////////
	// APPLICATION
	///////////////////////////////////////////////////////////////////////////////

	static void onApplicationCreate(Application app) {
		application = app;
		packageName = app.getPackageName();
		isDebuggable = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

		// The Parameters getters read these, so they come first.
		DisplayMetrics dm = app.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		screenDensity = dm.density;
		screenDiagonal = (int) Math.sqrt(screenWidth * screenWidth + screenHeight * screenHeight);
		language = Locale.getDefault().getLanguage();
		int sdk = Build.VERSION.SDK_INT;
		featureWrapper = sdk >= 11 ? new FeatureWrapper11() : (sdk >= 5 ? new FeatureWrapper05() : new FeatureWrapper04());

		handler = new MessageHandler();

		// The application builds a new Parameters on every call: this one is kept.
		parameters = app.getParameters();
		virtualWidth = parameters.getVirtualWidth();
		virtualHeight = parameters.getVirtualHeight();
		multiplier = parameters.getMultiplier();
		rendererAntialiasing = parameters.useAntialiasing();
		sfxEnabled = parameters.getSFXEnabled();
		musicEnabled = parameters.getMusicEnabled();
		sfxVolume = parameters.getSFXVolume() / 15f;
		actionRate = parameters.getDefaultActionRate();
		renderRate = parameters.getDefaultRenderRate();
		touches = new Queue<int[]>(parameters.getMaxTouchQueueLength());
		touchListeners = new ITouchable[parameters.getMaxTouchListeners()];

		pack = Pack.createFromAssets(parameters.getPackName());
		defaultPack = Pack.createFromAssets("");
		soundPool = new SoundPoolJava(parameters.getSFXChannels(), parameters.getSFXStream(), parameters.getSFXQuality());
		sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		LayerManager.initialize();
		AdInterstitial.onInitialize();

		if (parameters.getTracker_Enable()) tracker = new GoogleAnalytics(parameters.getTracker_ApiKey());
		else tracker = new Tracker() {
			@Override public void start() { }
			@Override public void stop() { }
			@Override public void track(String page) { }
			@Override public void setCustomVar(int index, String name, String value, int scope) { }
		};
		market = isAmazon() ? new MarketAmazon() : new MarketGooglePlay();

		if (parameters.getDebugTool_Enable()) {
			// Sent with adb: am broadcast -a com.elrinix.DEBUG_TOOL --ei tag <tag> [--es pname <package>]
			IntentFilter filter = new IntentFilter("com.elrinix.DEBUG_TOOL");
			if (sdk >= 33) app.registerReceiver(new DebugToolReceiver(), filter, Context.RECEIVER_EXPORTED);
			else app.registerReceiver(new DebugToolReceiver(), filter);
		}

		SharedPreferences prefs = app.getSharedPreferences("Engine", Context.MODE_PRIVATE);
		firstUse = !prefs.getBoolean("used", false);
		if (firstUse) {
			prefs.edit().putBoolean("used", true).commit();
			app.onFirstUse();
		}

		app.onEngineInitialize();
	}

	static void onApplicationTerminate() {
		application.onEngineTerminate();
	}

	static void onApplicationLowMemory() {
	}

	static void onConfigurationChanged(Configuration config) {
	}

	///////////////////////////////////////////////////////////////////////////////
	// ACTIVITY
	///////////////////////////////////////////////////////////////////////////////

	static void onActivityCreate(Activity a) {
		activity = a;
		quitting = false;

		a.requestWindowFeature(Window.FEATURE_NO_TITLE);
		a.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (parameters.getKeepScreenOn()) a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		a.setRequestedOrientation(parameters.getAppOrientation());

		layout = new GameLayout(a);
		SurfaceView view = new SurfaceView(a);
		surfaceHolder = view.getHolder();
		surfaceHolder.addCallback(new SurfaceCallback());
		layout.addView(view, new GameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		a.setContentView(layout);

		if (renderer == null) {
			if (parameters.getRendererType() == 1) {
				Renderer gl = new RendererOpenGL();
				try {
					gl.onInitialize();
					renderer = gl;
				} catch (RuntimeException | LinkageError e) {
					// No usable EGL (no context, or no native GL library as under Robolectric):
					// draw with Canvas instead.
				}
			}
			if (renderer == null) {
				renderer = new RendererCanvas();
				renderer.onInitialize();
			}
		}

		if (scene == null && nextScene.get() == null) setScene(parameters.getRootScene());

		if (thread == null || !thread.running) {
			thread = new GameThread();
			thread.start();
		}
	}

	static void onActivityStart() {
		tracker.start();
	}

	static void onActivityStop() {
		tracker.stop();
	}

	static void onActivityResume() {
		paused = false;
		MusicsManager.onResume();
		SensorsManager.onResume();
		AdManager.onResume();
	}

	static void onActivityPause() {
		paused = true;
		MusicsManager.onPause();
		SensorsManager.onPause();
		AdManager.onPause();
	}

	static void onActivityDestroy() {
		GameThread t = thread;
		if (t != null) {
			t.running = false;
			try {
				t.join(1000);
			} catch (InterruptedException e) {
			}
			thread = null;
		}
		AdManager.onDestroy();
	}

	static void onWindowFocusChanged(boolean hasFocus) {
	}

	static boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Handed to the scene between cycles, as touches are, so a scene still entering is
			// not reached half built; the key returns once the scene has it.
			runOnGameThread(() -> {
				Scene s = scene;
				if (s != null) s.onBackButton();
			}, true);
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// Only an engine menu with visible items takes the key; otherwise Android opens the
			// activity's own options menu.
			activity.showOptionsMenu();
			return activity.getMenu().hasVisibleItems();
		}
		return false;
	}

	static boolean onKeyUp(int keyCode, KeyEvent event) {
		// BACK is consumed on up too, or the platform finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) return true;
		if (keyCode == KeyEvent.KEYCODE_MENU) return activity.getMenu() != null && activity.getMenu().hasVisibleItems();
		return false;
	}

	///////////////////////////////////////////////////////////////////////////////
	// SURFACE
	///////////////////////////////////////////////////////////////////////////////

	static void onSurfaceViewCreated() {
	}

	static void onAttachedToWindow() {
	}

	static void onSurfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		runOnGameThread(() -> {
			Renderer r = renderer;
			if (r != null) {
				r.onSurfaceCreate();
				surfaceReady = true;
			}
		}, false);
	}

	static void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		screenWidth = width;
		screenHeight = height;
		runOnGameThread(() -> {
			Renderer r = renderer;
			if (r != null) r.onSurfaceChanged();
		}, false);
	}

	static void onSurfaceDestroyed(SurfaceHolder holder) {
		// The surface must be released before this returns.
		runOnGameThread(() -> {
			surfaceReady = false;
			Renderer r = renderer;
			if (r != null) r.onSurfaceDestroy();
		}, true);
	}

	static boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
			// Dropped when the queue is full.
			touches.push(new int[] { action, (int) Screen2BufferX(event.getX()), (int) Screen2BufferY(event.getY()) });
		}
		return true;
	}

	static void handleMessage(Message msg) {
		switch (msg.what) {
		case 65536:
			((AdLayout) msg.obj).doShow();
			break;
		case 69632:
			((AdLayout) msg.obj).doHide();
			break;
		case 131072:
			Scene s = scene;
			if (s != null) s.onCall(msg.arg1, msg.obj);
			break;
		}
	}

	///////////////////////////////////////////////////////////////////////////////
	// GAME THREAD
	///////////////////////////////////////////////////////////////////////////////

	private static final class GameThread extends Thread {
		volatile boolean running = true;

		GameThread() {
			super("Engine");
			setDaemon(true);
		}

		@Override
		public void run() {
			actionCounter.reset();
			renderCounter.reset();
			long nextAction = 0, nextRender = 0;
			while (running) {
				runTasks();
				if (paused) {
					idle(actionRate.getPauseTime());
					continue;
				}
				long now = System.nanoTime() / 1000000L;
				// The rates are read every cycle: DebugToolReceiver changes them at run time.
				if (now >= nextAction) {
					nextAction = now + actionRate.getTime();
					if (!actionPaused) {
						tick = now;
						action();
					}
				}
				if (now >= nextRender) {
					nextRender = now + renderRate.getTime();
					tick = now;
					render();
				}
				idle(Math.min(nextAction, nextRender) - System.nanoTime() / 1000000L);
			}
			runTasks();
			terminate();
		}

		private static void idle(long ms) {
			if (ms > 0) {
				try {
					Thread.sleep(ms);
				} catch (InterruptedException e) {
				}
			}
		}
	}

	private static void runTasks() {
		Runnable r;
		while ((r = tasks.poll()) != null) r.run();
	}

	/**
	 * Runs r on the game thread (at once when there is none), waiting up to a second for it when
	 * asked.
	 */
	private static void runOnGameThread(final Runnable r, boolean wait) {
		GameThread t = thread;
		if (t == null || !t.running || Thread.currentThread() == t) {
			r.run();
			return;
		}
		final CountDownLatch done = new CountDownLatch(1);
		tasks.add(() -> {
			try {
				r.run();
			} finally {
				done.countDown();
			}
		});
		if (wait) {
			try {
				done.await(1, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Scenes switch between cycles, so a scene that calls setScene from its own onAction or
	 * onRender finishes that pass first.
	 */
	private static void applyScene() {
		Scene s = nextScene.getAndSet(null);
		if (s != null) {
			if (scene != null) scene.onLeave();
			if (!s.isInitialized()) s.onInitialize();
			scene = s;
			s.onEnter();
		}
	}

	private static void action() {
		applyScene();
		// The listeners are those the scene registers during this pass.
		touchListenerCount = 0;
		Scene s = scene;
		if (s != null) s.onAction();
		int[] e;
		while ((e = touches.pop()) != null) {
			// Every listener sees every touch, in registration order.
			for (int i = 0; i < touchListenerCount; i++) {
				ITouchable l = touchListeners[i];
				if (e[0] == MotionEvent.ACTION_DOWN) l.onProcessTouchDown(e[1], e[2]);
				else if (e[0] == MotionEvent.ACTION_MOVE) l.onProcessTouchMove(e[1], e[2]);
				else l.onProcessTouchUp(e[1], e[2]);
			}
		}
		if (parameters.getActionCounterEnabled()) actionCounter.next();
	}

	private static synchronized void render() {
		applyScene();
		Scene s = scene;
		// Canvas draws into its own buffer and can run without a surface; OpenGL needs one.
		if (s != null && (surfaceReady || renderer instanceof RendererCanvas)) {
			renderer.onClear();
			s.onRender();
			renderer.onBlast();
			if (parameters.getRenderCounterEnabled()) renderCounter.next();
		}
	}

	/**
	 * Releases what Quit gives up, once, on the game thread when it has one.
	 */
	private static synchronized void terminate() {
		if (quitting) {
			quitting = false;
			MusicsManager.onQuit();
			// The game ends with its scene: a later start in the same process opens the root scene.
			// The sound pool and its loaded sounds belong to the application and stay.
			if (scene != null) {
				scene.onLeave();
				scene = null;
			}
			tracker.stop();
			if (renderer != null) {
				renderer.onTerminate();
				renderer = null;
			}
			final Activity a = activity;
			if (a != null) handler.post(() -> a.finish());
		}
	}

	public static void Quit() {
		quitting = true;
		GameThread t = thread;
		if (t != null && t.running) t.running = false;
		else terminate();
	}

	public static void pauseThread() {
		actionPaused = true;
	}

	public static void resumeThread() {
		actionPaused = false;
	}

	public static CycleRate getActionRate() {
		return actionRate;
	}

	public static CycleRate getRenderRate() {
		return renderRate;
	}

	public static FPSCounter getActionCounter() {
		return actionCounter;
	}

	public static FPSCounter getRenderCounter() {
		return renderCounter;
	}

	///////////////////////////////////////////////////////////////////////////////
	// SCENES, TOUCH, CALLS
	///////////////////////////////////////////////////////////////////////////////

	/**
	 * Takes effect before the next cycle: onLeave of the current scene, onInitialize of the new one
	 * if needed, then its onEnter. Until then getScene() returns the current scene.
	 */
	public static void setScene(Scene s) {
		nextScene.set(s);
	}

	public static Scene getScene() {
		return scene;
	}

	/**
	 * Called by each listener during every action pass; the touches queued since the last pass go
	 * to the listeners of this one.
	 */
	public static void addTouchListener(ITouchable t) {
		if (touchListenerCount < touchListeners.length) touchListeners[touchListenerCount++] = t;
	}

	/**
	 * The current scene's onCall(id, o) runs on the UI thread.
	 */
	public static void call(int id, Object o) {
		handler.call(id, o);
	}

	public static void call(int id) {
		handler.call(id, null);
	}

	public static Handler getHandler() {
		return handler;
	}

	public static void postRunnable(Runnable r) {
		handler.post(r);
	}

	public static boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	///////////////////////////////////////////////////////////////////////////////
	// ACCESSORS
	///////////////////////////////////////////////////////////////////////////////

	public static Application getApplication() {
		return application;
	}

	public static Activity getActivity() {
		return activity;
	}

	/**
	 * The activity, or the application before there is one.
	 */
	public static Context getContext() {
		return activity != null ? activity : application;
	}

	public static String getPackageName() {
		return packageName;
	}

	public static Parameters getParameters() {
		return parameters;
	}

	public static Renderer getRenderer() {
		return renderer;
	}

	/**
	 * 1 for OpenGL, 0 for Canvas: the renderer in use.
	 */
	public static int getRendererType() {
		return renderer instanceof RendererOpenGL ? 1 : 0;
	}

	public static int getEngineMode() {
		return parameters.getEngineMode();
	}

	public static int getColorMode() {
		return parameters.getColorMode();
	}

	public static Bitmap.Config getPixelFormat() {
		return pixelFormat == PixelFormat.RGB_565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
	}

	public static BitmapFactory.Options getBitmapOptions() {
		return featureWrapper.getBitmapOptions();
	}

	public static void setLayerTypeSofware(View view) {
		featureWrapper.setLayerTypeSofware(view);
	}

	public static Pack getPack() {
		return pack;
	}

	public static Pack getDefaultPack() {
		return defaultPack;
	}

	public static SurfaceHolder getSurfaceHolder() {
		return surfaceHolder;
	}

	public static int getAndroidSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static String getLanguage() {
		return language;
	}

	public static String getAppVersionName() {
		try {
			String v = application.getPackageManager().getPackageInfo(packageName, 0).versionName;
			return v != null ? v : "";
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getResString(int id) {
		return application.getString(id);
	}

	/**
	 * 0 when there is no such drawable.
	 */
	public static int getRDrawable(String name) {
		return application.getResources().getIdentifier(name, "drawable", packageName);
	}

	public static boolean isFirstUse() {
		return firstUse;
	}

	public static boolean isAmazon() {
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
	}

	public static boolean HasFacebookApp() {
		try {
			application.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	///////////////////////////////////////////////////////////////////////////////
	// SCREEN AND UNITS
	///////////////////////////////////////////////////////////////////////////////

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	public static float getScreenDensity() {
		return screenDensity;
	}

	/**
	 * In pixels, from the display metrics at start.
	 */
	public static int getScreenDiagonal() {
		return screenDiagonal;
	}

	public static boolean isTablet() {
		return (application.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isBigTablet() {
		return (application.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	public static int getVirtualWidth() {
		return virtualWidth;
	}

	public static int getVirtualHeight() {
		return virtualHeight;
	}

	/**
	 * Game units (written for the multiplier 1 resolution) to virtual pixels, truncated.
	 */
	public static int scalei(float v) {
		return (int) (v * multiplier);
	}

	public static float scalef(float v) {
		return v * multiplier;
	}

	/**
	 * dp to screen pixels.
	 */
	public static float dpi(float v) {
		return v * screenDensity;
	}

	/**
	 * Screen pixels to virtual pixels.
	 */
	public static float Screen2BufferX(float x) {
		return x * virtualWidth / screenWidth;
	}

	public static float Screen2BufferY(float y) {
		return y * virtualHeight / screenHeight;
	}

	///////////////////////////////////////////////////////////////////////////////
	// SOUND, TRACKER, MARKET
	///////////////////////////////////////////////////////////////////////////////

	public static void setSFXEnabled(boolean value) {
		sfxEnabled = value;
	}

	public static void setMusicEnabled(boolean value) {
		musicEnabled = value;
	}

	/**
	 * Never null: a tracker that does nothing when tracking is off.
	 */
	public static Tracker getTracker() {
		return tracker;
	}

	public static void track(String page) {
		tracker.track(page);
	}

	public static MarketWrapper getMarket() {
		return market;
	}

	public static void showMarket(String pname) {
		getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(market.getGameUrl(pname))));
	}

	public static void showPrivacyPolicy() {
		getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.publisher.example/privacypolicy/")));
	}

	/**
	 * Opens the system share chooser with the text and subject.
	 */
	public static void share(String text, String subject, String title, String facebookUrl) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		getContext().startActivity(Intent.createChooser(intent, title));
	}
}
