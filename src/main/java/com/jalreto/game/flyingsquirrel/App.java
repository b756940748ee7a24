/*
 * Holds the game's global state and wiring: it runs startup, switches scenes, records scores and
 * manages ad views. Most members are static, so scenes and other classes read and write the same
 * button IDs, sound keys, text styles, records and scene references. onEngineInitialize loads
 * preferences and saved progress, builds every shared text style and applies the saved skin and
 * sound setting. getParameters tells the engine the screen mode, virtual resolution, asset pack,
 * fonts and rates. Scene changes go through setScene, which either swaps at once or asks the
 * current TransitionScene to fade out and later call afterFadeOutsetScene.
 */
package com.jalreto.game.flyingsquirrel;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;

import com.elrinix.AdLayoutAdsKit;
import com.elrinix.AdManager;
import com.elrinix.AdProvider;
import com.elrinix.AdType;
import com.elrinix.Application;
import com.elrinix.CycleRate;
import com.elrinix.Engine;
import com.elrinix.Parameters;
import com.elrinix.TextStyle;
import com.elrinix.node.Scene;
import com.elrinix.styles.TextStyleStroked;
import com.elrinix.utils.MarketUtils;
import com.jalreto.game.flyingsquirrel.hud.Hud;
import com.jalreto.game.flyingsquirrel.level.PatternCache;
import com.jalreto.game.flyingsquirrel.scenes.SceneAchievements;
import com.jalreto.game.flyingsquirrel.scenes.SceneLoading;
import com.jalreto.game.flyingsquirrel.scenes.SceneMenu;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;
import com.jalreto.game.flyingsquirrel.scenes.SceneSettings;
import com.jalreto.game.flyingsquirrel.scenes.SceneShop;
import com.jalreto.game.flyingsquirrel.scenes.SceneTuto;
import com.jalreto.game.flyingsquirrel.scenes.TransitionScene;
import com.jalreto.game.flyingsquirrel.utils.GradiantStyler;
import com.jalreto.game.flyingsquirrel.utils.Timer;
import com.jalreto.game.lib.Style.TwoRenderTextStyle;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Application subclass used as the engine entry point; its static members are shared across the
 * whole game.
 */
public final class App extends Application
{
    /**
     * Button and event IDs that scenes compare against when a control fires. Values are not unique
     * across groups: ID_BTN_MENU_EDITOR and ID_BTN_GAMEOVER_RETRY are both 18, and
     * ID_BTN_MENU_TUTO and ID_BTN_SHOP_UNIQUE are both 777, so check a new ID against every
     * constant here.
     */
    public static final int ID_BTN_MENU_PLAY = 0;
    public static final int ID_BTN_MENU_MOREGAMES = 1;
    public static final int ID_BTN_MENU_ARCADE = 2;
    public static final int ID_BTN_MENU_CHALLENGE = 3;
    public static final int ID_BTN_MENU_SHARE = 4;
    public static final int ID_BTN_MENU_FACEBOOK = 5;
    public static final int ID_BTN_MENU_SETTINGS = 6;
    public static final int ID_BTN_MENU_APPOFDAY = 7;

    public static final int ID_BTN_MENU_QUIT = 8;
    public static final int ID_BTN_MENU_NO = 9;
    public static final int ID_BTN_MENU_INAPP = 14;
    public static final int ID_BTN_MENU_ACHIEVEMENTS = 15;
    public static final int ID_BTN_MENU_EDITOR = 18;
    public static final int ID_BTN_MENU_GTV = 780;
    public static final int ID_BTN_MENU_TUTO = 777;

    public static final int ID_BTN_MENU_BETA = 123456;

    // IN APP
    public static final int ID_BTN_MENU_SHOP_APOLOGIZE = 147;
    /**
     * Answers to the buy-gold prompt in the shop, kept apart from the other shop buttons (300 to
     * 308).
     */
    public static final int ID_BTN_MENU_SHOP_BUYGOLD_YES = 778;
    public static final int ID_BTN_MENU_SHOP_BUYGOLD_NO = 779;

    // TUTO
    public static final int ID_TUTO_PREVIOUS = 4443;
    public static final int ID_TUTO_NEXT = 4444;
    public static final int ID_TUTO_SKIP = 4445;
    public static final int TUTO_OK = 40;
    
    // GAMEOVER
    public static final int ID_BTN_GAMEOVER_RETRY = 18;
    public static final int ID_BTN_GAMEOVER_SHARE = 19;
    public static final int ID_BTN_GAMEOVER_ACHIEVMENT = 20;
    public static final int ID_BTN_GAMEOVER_INAPP = 21;
    public static final int ID_GAMEOVER_RETRY = 50;

    public static final int ID_BTN_PAUSE_YES = 16;
    public static final int ID_BTN_PAUSE_NO = 17;
    public static final int ID_PAUSE_CONTINUE = 60;
    public static final int ID_PAUSE_LEAVE = 61;

    public static final int ID_SETTINGS_ABOUT = 70;
    public static final int ID_SETTINGS_RESTORE_SHOP = 71;

    public static final int ID_NEXT_PACK = 80;
    public static final int ENDPACK_NEXT = 20;

    public static final int PLAY_HINT = 30;
    public static final int PLAY_RETRY = 31;
    public static final int SHARE_SCORE = 32;

    public static final int ID_BTN_NEXT = 10;
    public static final int ID_BTN_RETRY = 11;
    public static final int ID_BTN_SHARE = 12;
    public static final int ID_BTN_RATE = 13;

    public static final int ID_BTN_PLAY_TOUCH = 100;
    public static final int ID_BTN_PLAY_PAUSE = 101;
    public static final int ID_BTN_PLAY_SOUND = 102;

    public static final int ID_BTN_QUIT_MOREGAMES = 997;
    public static final int ID_BTN_QUIT_NO = 998;
    public static final int ID_BTN_QUIT_YES = 999;

    public static final int ID_BTN_DIFF_GO = 9000;
    
    /**
     * Editor tool IDs; the tile groups take three IDs each (base, left, right), and the menu tabs
     * take 250 to 252 and 256, with 253 to 255 and 257 to 259 used for the editor's own actions.
     */
    public static final int ID_BTN_EDITOR_GRASS = 200;
    public static final int ID_BTN_EDITOR_GRASS_LEFT = 201;
    public static final int ID_BTN_EDITOR_GRASS_RIGHT = 202;
    public static final int ID_BTN_EDITOR_WOOD = 203;
    public static final int ID_BTN_EDITOR_WOOD_LEFT = 205;
    public static final int ID_BTN_EDITOR_WOOD_RIGHT = 206;
    
    public static final int ID_BTN_EDITOR_SKY = 207;
    public static final int ID_BTN_EDITOR_SKY_LEFT = 208;
    public static final int ID_BTN_EDITOR_SKY_RIGHT =209;
    
    public static final int ID_BTN_EDITOR_ACORN = 210;
    public static final int ID_BTN_EDITOR_NUTS = 211;
    public static final int ID_BTN_EDITOR_COINRED = 212;
    public static final int ID_BTN_EDITOR_COINYELLOW = 213;
    public static final int ID_BTN_EDITOR_RAVEN = 214;
    public static final int ID_BTN_EDITOR_HEGDHOD = 215;
    public static final int ID_BTN_EDITOR_GOLDENANUTS = 216;
    public static final int ID_BTN_EDITOR_HEART = 217;
    public static final int ID_BTN_EDITOR_MUSHROOMEVIL = 218;
    public static final int ID_BTN_EDITOR_STAR = 219;
    public static final int ID_BTN_EDITOR_WING = 220;
    public static final int ID_BTN_EDITOR_AIRJET = 221;
    public static final int ID_BTN_EDITOR_GROUND = 222;
    public static final int ID_BTN_EDITOR_WATER = 223;
    public static final int ID_BTN_EDITOR_LIFE = 224;
    public static final int ID_BTN_EDITOR_HEGDHOD2 = 225;
    
    public static final int ID_BTN_EDITOR_BRUSH = 299;
    public static final int ID_BTN_EDITOR_SCROLL = 298;
    public static final int ID_BTN_EDITOR_MENU_PLATEFORMS = 250;
    public static final int ID_BTN_EDITOR_MENU_COLLECTIBLES = 251;
    public static final int ID_BTN_EDITOR_MENU_ITEMS = 252;
    public static final int ID_BTN_EDITOR_MENU_ENNEMIES = 256;

    public static final int ID_BTN_EDITOR_SAVE = 253;
    public static final int ID_BTN_EDITOR_LOAD = 258;
    public static final int ID_BTN_EDITOR_LOAD_BACK = 2580;
    public static final int ID_BTN_EDITOR_PLAY = 259;
    public static final int ID_BTN_EDITOR_BACK = 257;

    public static final int ID_BTN_EDITOR_CLEARALL = 254;
    public static final int ID_BTN_EDITOR_CLEAR = 255;

    public static final int ID_BTN_SHOPARROW_LEFT = 303;
    public static final int ID_BTN_SHOPARROW_RIGHT = 304;
    public static final int ID_BTN_SHOP_RETURN = 305;
    public static final int ID_BTN_SHOP_GOLD = 300;
    public static final int ID_BTN_SHOP_POWERUPS = 301;
    public static final int ID_BTN_SHOP_CUSTOMIZATION = 302;
    public static final int ID_BTN_SHOP_BUY = 306;
    public static final int ID_BTN_SHOP_HOME = 307;
    public static final int ID_BTN_SHOP_SELECT = 308;
    /**
     * Shares the value 777 with ID_BTN_MENU_TUTO.
     */
    public static final int ID_BTN_SHOP_UNIQUE = 777;

    /**
     * Shop navigation and highlight flags shared between scenes; shopVisit is overwritten from
     * preferences during onEngineInitialize.
     */
    public static boolean shopGoToUniques = false;
    
    public static boolean shopGlow = false;
    public static boolean shopVisit = true;
    
    /**
     * Skin index copied into ScenePlay.addOnPlayer at the end of onEngineInitialize.
     */
    public static int lastSkin;
    
    /* SCENES */
    public static Scene sceneSettings = new SceneSettings();
    /**
     * These scenes are built when the class is first loaded, before onEngineInitialize runs.
     */
    public static Scene sceneShop = new SceneShop();
    public static Scene sceneAchievements = new SceneAchievements();
    /**
     * sceneMenu and scenePlay are not assigned in this class and stay null until other code sets
     * them; setScene and afterFadeOutsetScene compare against them.
     */
    public static Scene sceneMenu;
    public static Scene sceneTuto = new SceneTuto();
    public static Scene sceneLoading = new SceneLoading();
    public static ScenePlay scenePlay;

    public static boolean showEditor = false;

    /**
     * difficulty takes the three DIFFICULTY_ values and realDifficulty the twelve REAL_DIFFICULTY_
     * values from 0 to 11.
     */
    public static int realDifficulty = 0;
    public static int difficulty;
    public static final int DIFFICULTY_EASY = 0;
    public static final int DIFFICULTY_MEDIUM = 1;
    public static final int DIFFICULTY_HARD = 2;
    public static final int REAL_DIFFICULTY_0 = 0 ;
    public static final int REAL_DIFFICULTY_1 = 1 ;
    public static final int REAL_DIFFICULTY_2 = 2 ;
    public static final int REAL_DIFFICULTY_3 = 3 ;
    public static final int REAL_DIFFICULTY_4 = 4 ;
    public static final int REAL_DIFFICULTY_5 = 5 ;
    public static final int REAL_DIFFICULTY_6 = 6 ;
    public static final int REAL_DIFFICULTY_7 = 7 ;
    public static final int REAL_DIFFICULTY_8 = 8 ;
    public static final int REAL_DIFFICULTY_9 = 9 ;
    public static final int REAL_DIFFICULTY_10 = 10 ;
    public static final int REAL_DIFFICULTY_11 = 11 ;
    
    static int actualNote = 0;

    public static Handler handler;
    
    public static int numberOfGames = 0;
    
    public static int actualLevel = 0;
    /**
     * Gold total; updateScore adds each finished run's Hud gold to it whether or not any record is
     * beaten.
     */
    public static int actualGold = 0;

    public static Achievments achievments;
    public static ShopItems shopItems;
    
    /**
     * Best level as tracked by updateScoreOnlyMax; updateScore tracks the level record in
     * maxPlayLevel instead.
     */
    public static int maxRank = 0;

    public static int maxScore = 0;

    /**
     * Best single-run values, raised only when a run strictly beats them.
     */
    public static int maxPlayCollected = 0;
    public static int maxPlayDistance = 0;
    public static int maxPlayLevel = 0;
    public static int maxPlayCombo = 0;
    public static int maxPlayGold = 0;
    
    /**
     * Running totals that nothing in this class changes.
     */
    public static int cumulatedCollected = 0;
    public static int cumulatedDistance = 0;
    public static int cumulatedLevel = 0;
    public static int cumulatedCombo = 0;
    public static int cumulatedGold = 0;
    
    /**
     * onEngineInitialize passes sound to both Engine.setSFXEnabled and Engine.setMusicEnabled.
     */
    public static boolean sound;
    public static boolean music;
    
    /**
     * Created in onCreateAdViews; the show and hide methods check for null so they can run before
     * that.
     */
    private static AdLayoutAdsKit smallAds;
    private static AdLayoutAdsKit squareAds;
    
    /**
     * Each style pairs a stroked render with a gradient render of the same size; all are null
     * until onEngineInitialize builds them.
     */
    public static TwoRenderTextStyle<TextStyle, TextStyle> style;
    public static TwoRenderTextStyle<TextStyle, TextStyle> styleTitle;
    public static TwoRenderTextStyle<TextStyle, TextStyle> styleTitleb;
    public static TwoRenderTextStyle<TextStyle, TextStyle> styleTitle2;
    public static TwoRenderTextStyle<TextStyle, TextStyle> styleTitle2b;
    public static TwoRenderTextStyle<TextStyle, TextStyle> styleTitle3;
    public static TwoRenderTextStyle<TextStyle, TextStyle> styleTitle4;
    public static TwoRenderTextStyle<TextStyle, TextStyle> styleTitle4b;
    public static TwoRenderTextStyle<TextStyle, TextStyle> styleAch1;
    public static TwoRenderTextStyle<TextStyle, TextStyle> styleAchTitle;
    
    /**
     * ARGB colour constants; TRANSPARENT has a partial alpha with black RGB.
     */
    public static final int RED = 0xFFE53D0A;
    public static final int BLUE = 0xFF3489B9;
    public static final int TRANSPARENT = 0xBB000000;

    /**
     * Purchase state flags and text fields shared with other code; nothing in this class reads or
     * writes them.
     */
    public static boolean inApp1 = false;
    public static boolean inApp2 = false;
    public static boolean inApp3 = false;
    public static boolean inApp4 = false;
    public static boolean inApp5 = false;
    
    public static String inAppString1 = " inapp1";
    public static String inAppString2 = " inapp2";
    public static String inAppString3 = " inapp3";

    // SOUNDS
    public static int SOUND_NUTS = 900;
    /**
     * Keys passed to Sfx.play, as setScene does with SOUND_CHANGE_SCREEN; they are not final, so
     * other code can reassign them.
     */
    public static int SOUND_ACORN = 901;
    public static int SOUND_COIN_RED = 902;
    public static int SOUND_COIN_YELLOW = 903;
    public static int SOUND_COIN_COMBO = 904;
    public static int SOUND_CLICK = 906;
    public static int SOUND_CHANGE_SCREEN = 907;
    public static int SOUND_JUMP = 908;
    public static int SOUND_DOUBLE_JUMP = 909;
    public static int SOUND_FLY_JUMP = 910;
    public static int SOUND_BUY = 911;
    public static int SOUND_BONUS = 912;
    public static int SOUND_MALUS = 9121;
    public static int SOUND_ACHIEVMENT = 913;
    public static int SOUND_LAND = 914;
    public static int SOUND_NEW_LEVEL = 915;
    public static int SOUND_READY = 916;
    public static int SOUND_GO = 917;
    public static int SOUND_BUTTON_ON = 918;
    public static int SOUND_BUTTON_OFF = 919;
    public static int SOUND_SCORE = 920;
    public static int SOUND_NEW_HIGHSCORE = 921;
    public static int SOUND_DEATH = 922;
    public static int SOUND_LIFE = 924;
    public static int SOUND_HAPPY = 925;
    public static int SOUND_SAD = 926;
    public static int SOUND_NOT_ENOUGH_MONEY = 927;

    public static int SOUND_ACCCELERATE = 940;

    public static boolean showTuto;

    /**
     * Formats with US digit grouping, e.g. 1234567 becomes "1,234,567", whatever the device locale
     * is.
     */
    public static final String toAmericanFormat(int number)
    {
        return NumberFormat.getNumberInstance(Locale.US).format(number);
    }

    /**
     * Compares the current Hud run against the stored records without counting a game, adding gold
     * or saving.
     */
    public static boolean updateScoreOnlyMax()
    {
        // Every check below runs even after one succeeds, so all records the run beats are updated
        // in one call.
        boolean newMax = false;
        // A strict greater-than: equalling a record neither updates it nor sets newMax. E.g.
        // collected 12 against a max of 10 stores 12 and returns true.
        if (Hud.getInstance().collected > maxPlayCollected) {
            newMax = true;
            maxPlayCollected = Hud.getInstance().collected;
        }
        if (Hud.getInstance().distance > maxPlayDistance)
        {
            newMax = true;
            maxPlayDistance = Hud.getInstance().distance;
        }
        if (Hud.getInstance().gold > maxPlayGold) {
            newMax = true;
            maxPlayGold = Hud.getInstance().gold;
        }
        if (Hud.getInstance().combo > maxPlayCombo) {
            newMax = true;
            maxPlayCombo = Hud.getInstance().combo;
        }

        // The level record here is maxRank, while updateScore uses maxPlayLevel for the same Hud
        // value.
        if (Hud.getInstance().level > maxRank)
        {
            newMax = true;
            maxRank = Hud.getInstance().level;
        }
        if (Hud.getInstance().getScore() > maxScore)
        {
            newMax = true;
            maxScore = Hud.getInstance().getScore();
        }

        // True if at least one of the six records rose.
        return newMax;
    }

    /**
     * Ends a run: raises the records as updateScoreOnlyMax does (but with the level in
     * maxPlayLevel), counts the game, banks the gold and optionally persists.
     */
    public static boolean updateScore(boolean save)
    {
        boolean newMax = false;
        // Same strict comparisons as updateScoreOnlyMax; ties keep the old record.
        if (Hud.getInstance().collected > maxPlayCollected) {
            newMax = true;
            maxPlayCollected = Hud.getInstance().collected;
        }
        if (Hud.getInstance().distance > maxPlayDistance)
        {
            newMax = true;
            maxPlayDistance = Hud.getInstance().distance;
        }
        if (Hud.getInstance().gold > maxPlayGold) {
            newMax = true;
            maxPlayGold = Hud.getInstance().gold;
        }
        if (Hud.getInstance().combo > maxPlayCombo) {
            newMax = true;
            maxPlayCombo = Hud.getInstance().combo;
        }

        // Level goes to maxPlayLevel, leaving maxRank unchanged in this path.
        if (Hud.getInstance().level > maxPlayLevel)
        {
            newMax = true;
            maxPlayLevel = Hud.getInstance().level;
        }
        if (Hud.getInstance().getScore() > maxScore)
        {
            newMax = true;
            maxScore = Hud.getInstance().getScore();
        }

        // Runs on every call, so calling this twice for one run counts the game and its gold
        // twice.
        App.numberOfGames += 1;
        App.actualGold += Hud.getInstance().gold;
        
        // With save false, the new records and totals stay in memory only until a later
        // ManagerProgress.save.
        if (save)
            ManagerProgress.save();

        return newMax;
    }

    /**
     * Starts a scene change; the target is stored in nextScene first because afterFadeOutsetScene
     * may run later, from the transition.
     */
    public static void setScene(Scene scene) {

        // Must be set before either branch below, since both end in afterFadeOutsetScene reading
        // it.
        nextScene = scene;
        Sfx.play(App.SOUND_CHANGE_SCREEN);

        // Swap at once when there is no current scene, when leaving play, shop or loading, when
        // going from menu to shop, or when the current scene cannot fade; only another
        // TransitionScene takes the faded path.
        if (Engine.getScene() == null || Engine.getScene() == scenePlay || Engine.getScene() == sceneShop
                || (Engine.getScene() == sceneMenu && scene == sceneShop) || Engine.getScene() == sceneLoading
            || !(Engine.getScene() instanceof TransitionScene)) {
            // Immediate path: the new scene is set in this same call.
            App.afterFadeOutsetScene();
        } else { // the transition scene will call afterFadeOutsetScene
            ((TransitionScene)Engine.getScene()).fadeOut();
        }
    }

    /**
     * Shared between setScene and afterFadeOutsetScene; previousScene is overwritten on every
     * switch.
     */
    static Scene nextScene;
    static Scene previousScene;

    /**
     * Finishes a scene change begun by setScene: records the outgoing scene, resets its fade
     * state, installs nextScene and starts its fade-in when it has one.
     */
    public static void afterFadeOutsetScene()
    {
        // Read before Engine.setScene so the menu-to-shop check further down can still see where
        // the change came from.
        previousScene = Engine.getScene();
        // Clears the outgoing transition scene's fadeOut flag so it is not left mid-fade if shown
        // again; the play scene is left as it is.
        if (!(previousScene instanceof ScenePlay)
                && previousScene instanceof TransitionScene)
        {
            ((TransitionScene) previousScene).fadeOut = false;
        }
        // Before entering play, the outgoing transition scene releases its transition texture.
        if (nextScene instanceof ScenePlay)
        {
            if (Engine.getScene() instanceof TransitionScene
                    && Engine.getScene() instanceof TransitionScene)
            {
                ((TransitionScene) Engine.getScene()).clearTransitionTexture();
            }
        }

        // From here on Engine.getScene() returns the new scene.
        Engine.setScene(nextScene);

        // Fade in unless the target is the play scene or the change is menu to shop, which matches
        // setScene switching menu to shop without a fade-out.
        if (!(nextScene == scenePlay)
                && (nextScene instanceof TransitionScene)
                && !(nextScene == sceneShop && previousScene == sceneMenu))
        {
            ((TransitionScene) nextScene).fadeIn();
        }
    }

    /**
     * Chooses the md pack; e.g. a diagonal of 800 gives md, 720x480 virtual size and a 1.5
     * multiplier in getParameters, while 736 or less gives sd, 480x320 and 1.
     */
    public static boolean isMd()
    {
        return Engine.getScreenDiagonal() > 736;
    }

    /**
     * Registers one banner and one square ad with AdManager; the banner type depends on screen
     * class, checked from big tablet down to phone.
     */
    public static void onCreateAdViews() {

        // ad units per display size
        if (Engine.isBigTablet()) {
            // Big tablets are tested first because the plain tablet branch would otherwise take
            // them.
            AdManager.add(smallAds = new AdLayoutAdsKit(AdType.SMARTBANNER,
                    AdProvider.ADMOBMEDIATION, "YOUR_AD_UNIT_ID_BIG_TABLET_BANNER"));
        }
        else if (Engine.isTablet()) {
            AdManager.add(smallAds = new AdLayoutAdsKit(AdType.SMARTBANNER,
                    AdProvider.ADMOBMEDIATION, "YOUR_AD_UNIT_ID_TABLET_BANNER"));
            }
        else {
            AdManager.add(smallAds = new AdLayoutAdsKit(AdType.BANNER,
                    AdProvider.ADMOBMEDIATION, "YOUR_AD_UNIT_ID_PHONE_BANNER"));
        }

        // The square ad is registered on every device class.
        AdManager.add(squareAds = new AdLayoutAdsKit(AdType.SQUARE,
                AdProvider.ADMOBMEDIATION, "YOUR_AD_UNIT_ID_SQUARE"));
        // Centres the square vertically: the cast applies to the difference and the division is
        // integer, e.g. a height of 1080 and dpi(250) of 500 gives a top margin of 290.
        squareAds.setMarginTop((int) (Engine.getScreenHeight() - Engine.dpi(250)) / 2);
        squareAds.setMarginLeft((int) (Engine.dpi(4)));
    }

    /**
     * Shows the banner except on Google TV or before onCreateAdViews has created it.
     */
    public static void showAdBanner() {
        // Without braces, the nested ifs form one chain, so the banner shows only when both
        // conditions pass.
        if (!Util.isGoogleTV())
            if (smallAds != null)
                smallAds.show();
    }

    public static void hideAdBanner() {
        if (!Util.isGoogleTV()) {
            // Skipped quietly when the banner was never created.
            if (smallAds != null)
                smallAds.hide();
        }
    }

    /**
     * Shows the square ad only off Google TV, when it fits the width test and once it exists.
     */
    public static void showAdSquare(){
        // Skips the square when Engine.Screen2BufferX of 300dp is more than 70% of the screen
        // width.
        if (!Util.isGoogleTV())
            if (!(Engine.Screen2BufferX(Engine.dpi(300)) > Engine.getScreenWidth() * 0.7f))
                if (squareAds != null)
                    squareAds.show();
    }

    public static void hideAdSquare(){
        if (!Util.isGoogleTV())
            if (squareAds != null)
                squareAds.hide();
    }

    public static void resumeFromActivityIfInMenus()
    {

    }

    public static void pauseFromActivityIfInMenus()
    {

    }

    /**
     * Billing flags shared with other code; nothing in this class sets them.
     */
    static public boolean billingSupported = false;
    public static boolean showBillingParts = false;
    public static boolean showThemExcusesForTheMoneyBug = false;

    /**
     * Opens the store through MarketUtils.showMarket.
     */
    public static void promotion(String gameName, String src) {
        MarketUtils.showMarket();
    }

    /**
     * Routes the more-games action through promotion.
     */
    public static void marketOtherGames() {
        promotion("ThunderBear","more_games");
    }

    /**
     * Startup order matters: preferences before the shop flag, asset preloads and text styles,
     * then progress init and load before the achievements, shop items and audio flags that depend
     * on them.
     */
    @Override
    public void onEngineInitialize() {
        // The engine's own setup runs first; everything below reads engine values such as scale,
        // language and parameters.
        super.onEngineInitialize();

        // The shop-visit flag is copied from preferences, which the activity has not loaded yet.
        Prefs.loadPreferences(this);
        // Copied only after Prefs.loadPreferences, so the preference value replaces the default of
        // true.
        shopVisit = Prefs.showShopVisit;

        // Level patterns and sound effects are preloaded before any scene can ask for them.
        PatternCache.preLoad();
        Sfx.preLoad();

        // Base style: a 2-pixel stroke and solid fill under a gradient fill, both at scale 28 with
        // the default typeface.
        GradiantStyler gradiant = new GradiantStyler(Color.rgb(228, 111, 17),
                Color.rgb(250, 202, 2));
        gradiant.setSize(Engine.scalei(28));
        gradiant.setTypeface(Engine.getParameters().getDefaultTypeface());
        TextStyleStroked stroke = new TextStyleStroked();
        stroke.setStrokeWidth(Engine.scalei(2));
        stroke.setStrokeColor(Color.rgb(154, 58, 46));
        stroke.setSize(Engine.scalei(28));
        stroke.setColor(Color.rgb(255, 180, 0));
        stroke.setTypeface(Engine.getParameters().getDefaultTypeface());
        // Stroke goes first and the gradient second in the pair.
        style = new TwoRenderTextStyle<TextStyle, TextStyle>(stroke,gradiant);

        // Title size depends on language: 38 for de, it, ja, es and el, otherwise 48. The gradient
        // and the stroke check the same list so the two renders stay the same size.
        GradiantStyler gradiantTitle = new GradiantStyler(Color.rgb(228, 111, 17),
                Color.rgb(250, 202, 2));
        // A language outside this list, including an unknown one, gets the larger size.
        if (Engine.getLanguage().equals("de") || Engine.getLanguage().equals("it") || Engine.getLanguage().equals("ja") || Engine.getLanguage().equals("es") || Engine.getLanguage().equals("el"))
            gradiantTitle.setSize(Engine.scalei(38));
        else
            gradiantTitle.setSize(Engine.scalei(48));
        gradiantTitle.setTypeface(Engine.getParameters().getDefaultTypeface());
        TextStyleStroked strokeTitle = new TextStyleStroked();
        strokeTitle.setStrokeWidth(Engine.scalei(2));
        strokeTitle.setStrokeColor(Color.rgb(154, 58, 46));
        if (Engine.getLanguage().equals("de") || Engine.getLanguage().equals("it") || Engine.getLanguage().equals("ja") || Engine.getLanguage().equals("es") || Engine.getLanguage().equals("el"))
            strokeTitle.setSize(Engine.scalei(38));
        else
            strokeTitle.setSize(Engine.scalei(48));
        strokeTitle.setColor(Color.rgb(255, 180, 0));
        strokeTitle.setTypeface(Engine.getParameters().getDefaultTypeface());
        styleTitle = new TwoRenderTextStyle<TextStyle, TextStyle>(strokeTitle,gradiantTitle);

        // Small title: 16 for nl, ru, fi, sv and el, otherwise 24, with a 1-pixel stroke.
        GradiantStyler gradiantTitleb = new GradiantStyler(Color.rgb(228, 111, 17),
                Color.rgb(250, 202, 2));
        // This language list differs from the one used for styleTitle, and el appears in both.
        if (Engine.getLanguage().equals("nl") || Engine.getLanguage().equals("ru") || Engine.getLanguage().equals("fi") || Engine.getLanguage().equals("sv") || Engine.getLanguage().equals("el"))
            gradiantTitleb.setSize(Engine.scalei(16));
        else
            gradiantTitleb.setSize(Engine.scalei(24));

        gradiantTitleb.setTypeface(Engine.getParameters().getDefaultTypeface());
        TextStyleStroked strokeTitleb = new TextStyleStroked();
        strokeTitleb.setStrokeWidth(Engine.scalei(1));
        strokeTitleb.setStrokeColor(Color.rgb(154, 58, 46));
        if (Engine.getLanguage().equals("nl") || Engine.getLanguage().equals("ru") || Engine.getLanguage().equals("fi") || Engine.getLanguage().equals("sv") || Engine.getLanguage().equals("el"))
            strokeTitleb.setSize(Engine.scalei(16));
        else
            strokeTitleb.setSize(Engine.scalei(24));
        strokeTitleb.setColor(Color.rgb(255, 180, 0));
        strokeTitleb.setTypeface(Engine.getParameters().getDefaultTypeface());
        styleTitleb = new TwoRenderTextStyle<TextStyle, TextStyle>(strokeTitleb,gradiantTitleb);

        // Second title family: red-to-magenta gradient with a yellow stroke and green fill at a
        // fixed size of 60; styleTitle2b is the same at 30 with a 1-pixel stroke.
        GradiantStyler gradiantTitle2 = new GradiantStyler(Color.RED,
                Color.MAGENTA);
        gradiantTitle2.setSize(Engine.scalei(60));
        gradiantTitle2.setTypeface(Engine.getParameters().getDefaultTypeface());
        TextStyleStroked strokeTitle2 = new TextStyleStroked();
        strokeTitle2.setStrokeWidth(Engine.scalei(2));
        strokeTitle2.setStrokeColor(Color.YELLOW);
        strokeTitle2.setSize(Engine.scalei(60));
        strokeTitle2.setColor(Color.GREEN);
        strokeTitle2.setTypeface(Engine.getParameters().getDefaultTypeface());
        styleTitle2 = new TwoRenderTextStyle<TextStyle, TextStyle>(strokeTitle2, gradiantTitle2);

        GradiantStyler gradiantTitle2b = new GradiantStyler(Color.RED,
                Color.MAGENTA);
        gradiantTitle2b.setSize(Engine.scalei(30));
        gradiantTitle2b.setTypeface(Engine.getParameters().getDefaultTypeface());
        TextStyleStroked strokeTitle2b = new TextStyleStroked();
        strokeTitle2b.setStrokeWidth(Engine.scalei(1));
        strokeTitle2b.setStrokeColor(Color.YELLOW);
        strokeTitle2b.setSize(Engine.scalei(30));
        strokeTitle2b.setColor(Color.GREEN);
        strokeTitle2b.setTypeface(Engine.getParameters().getDefaultTypeface());
        styleTitle2b = new TwoRenderTextStyle<TextStyle, TextStyle>(strokeTitle2b, gradiantTitle2b);

        // Same orange family as styleTitle but always 38, with no language check.
        GradiantStyler gradiantTitle3 = new GradiantStyler(Color.rgb(228, 111, 17),
                Color.rgb(250, 202, 2));
        gradiantTitle3.setSize(Engine.scalei(38));
        gradiantTitle3.setTypeface(Engine.getParameters().getDefaultTypeface());
        TextStyleStroked strokeTitle3 = new TextStyleStroked();
        strokeTitle3.setStrokeWidth(Engine.scalei(2));
        strokeTitle3.setStrokeColor(Color.rgb(154, 58, 46));
        strokeTitle3.setSize(Engine.scalei(38));
        strokeTitle3.setColor(Color.rgb(255, 180, 0));
        strokeTitle3.setTypeface(Engine.getParameters().getDefaultTypeface());
        styleTitle3 = new TwoRenderTextStyle<TextStyle, TextStyle>(strokeTitle3,gradiantTitle3);

        // Red family sized 20 for de, it, ja and el, otherwise 30; es keeps the larger size here
        // even though it shrinks styleTitle.
        GradiantStyler gradiantTitle4 = new GradiantStyler(Color.RED,
                Color.MAGENTA);
        // Same list as the stroke check below so both renders match.
        if (Engine.getLanguage().equals("de") || Engine.getLanguage().equals("it") || Engine.getLanguage().equals("ja") || Engine.getLanguage().equals("el"))
            gradiantTitle4.setSize(Engine.scalei(20));
        else
            gradiantTitle4.setSize(Engine.scalei(30));
        gradiantTitle4.setTypeface(Engine.getParameters().getDefaultTypeface());
        TextStyleStroked strokeTitle4 = new TextStyleStroked();
        strokeTitle4.setStrokeWidth(Engine.scalei(2));
        strokeTitle4.setStrokeColor(Color.YELLOW);
        if (Engine.getLanguage().equals("de") || Engine.getLanguage().equals("it") || Engine.getLanguage().equals("ja") || Engine.getLanguage().equals("el"))
            strokeTitle4.setSize(Engine.scalei(20));
        else
            strokeTitle4.setSize(Engine.scalei(30));
        strokeTitle4.setColor(Color.GREEN);
        strokeTitle4.setTypeface(Engine.getParameters().getDefaultTypeface());
        styleTitle4 = new TwoRenderTextStyle<TextStyle, TextStyle>(strokeTitle4, gradiantTitle4);

        // Half of styleTitle4: 10 for the same four languages, otherwise 15, with a 1-pixel
        // stroke.
        GradiantStyler gradiantTitle4b = new GradiantStyler(Color.RED,
                Color.MAGENTA);
        if (Engine.getLanguage().equals("de") || Engine.getLanguage().equals("it") || Engine.getLanguage().equals("ja") || Engine.getLanguage().equals("el"))
            gradiantTitle4b.setSize(Engine.scalei(10));
        else
            gradiantTitle4b.setSize(Engine.scalei(15));
        gradiantTitle4b.setTypeface(Engine.getParameters().getDefaultTypeface());
        TextStyleStroked strokeTitle4b = new TextStyleStroked();
        strokeTitle4b.setStrokeWidth(Engine.scalei(1));
        strokeTitle4b.setStrokeColor(Color.YELLOW);
        if (Engine.getLanguage().equals("de") || Engine.getLanguage().equals("it") || Engine.getLanguage().equals("ja") || Engine.getLanguage().equals("el"))
            strokeTitle4b.setSize(Engine.scalei(10));
        else
            strokeTitle4b.setSize(Engine.scalei(15));
        strokeTitle4b.setColor(Color.GREEN);
        strokeTitle4b.setTypeface(Engine.getParameters().getDefaultTypeface());
        styleTitle4b = new TwoRenderTextStyle<TextStyle, TextStyle>(strokeTitle4b, gradiantTitle4b);

        // Progress is set to its defaults first so a failed load below still leaves usable values.
        Timer.reset();
        // init must run before rawLoad; rawLoad then overwrites the defaults it can read.
        ManagerProgress.init();
        try
        {
            // Any exception is swallowed, so startup goes on with the values from init.
            ManagerProgress.rawLoad();
        } catch (Exception e)
        {
        	// keep the default progress if the saved data cannot be loaded
        }

        // Built after the progress load, so they are created with whatever progress it restored.
        achievments = new Achievments();
        shopItems = new ShopItems();

        // Applies the loaded sound flag to the engine's effects and music.
        Engine.setSFXEnabled(sound);
        Engine.setMusicEnabled(sound);
        // The saved skin is the one the player wears (the shop sets both together).
        ScenePlay.addOnPlayer = lastSkin;
        
        // Music is preloaded last, after the audio flags are set.
        Mus.preLoad();
    }

    /**
     * Returns a fresh anonymous Parameters on each call; the values that depend on isMd or
     * language are read again on each call.
     */
    @Override
    public Parameters getParameters() {
        // Values the engine reads for setup: orientation, update rates, virtual size, atlas size,
        // asset pack, root scene, fonts, sound channels and service keys.
        return new Parameters() {

            @Override
            public int getAppOrientation()
            {
                // Below SDK 14 the app asks for no orientation; from 14 on it asks for sensor
                // landscape.
                if (Engine.getAndroidSDKVersion() < 14)
                    return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                return ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            }

            @Override
            public CycleRate getDefaultActionRate() {
                // Action and render both use CycleRate(2).
                return new CycleRate(2);
            }

            @Override
            public CycleRate getDefaultRenderRate() {
                return new CycleRate(2);
            }

            @Override
            public int getEngineMode() {
                return 1;
            }

            @Override
            public int getVirtualWidth() {
                // Virtual size follows isMd: 720x480 for md, 480x320 for sd, a 3:2 ratio in both.
                return isMd() ? 720 : 480;
            }

            @Override
            public int getVirtualHeight() {
                return isMd() ? 480 : 320;
            }

            @Override
            public int getRendererType() {
                return 1;
            }

            @Override
            public boolean getDebugTool_Enable() {
                return true;
            }

            @Override
            public int getAtlasWidth() {
                // Texture atlas size of 1024 by 512.
                return 1024;
            }

            @Override
            public int getAtlasHeight() {
                return 512;
            }

            @Override
            public String getPackName() {
                // Pack name chosen by the same isMd test as the virtual size, so assets and
                // coordinates match.
                return isMd() ? "md" : "sd";
            }

            @Override
            public Scene getRootScene() {
                // A new SceneMenu is made on each call, separate from the static sceneMenu field.
                return new SceneMenu();
            }

            @Override
            public float getDefaultTextSize() {
                return 40;
            }

            @Override
            public Typeface getDefaultTypeface() {
                // Greek and Thai use the system default typeface instead of the bundled font.
                if (Engine.getLanguage().equals("el") || Engine.getLanguage().equals("th"))
                    return Typeface.DEFAULT;

                // Loads the font from assets on each call; the style setup in onEngineInitialize
                // calls getDefaultTypeface once per style.
                return Typeface.createFromAsset(App.this.getAssets(), "foo.ttf");
            }

            @Override
            public int getSFXChannels() {
                // Three sound-effect channels.
                return 3;
            }

            @Override
            public float getMultiplier() {
                // Scale multiplier follows isMd: 1.5 for the md pack, 1 for sd.
                return isMd() ? 1.5f : 1f;
            }

            @Override
            public boolean getTracker_Enable() {
                return true;
            }

            @Override
            public String getTracker_ApiKey() {
                return "YOUR_TRACKER_API_KEY";
            }

            @Override
            public boolean useJNISoundIfAvailable() {
                return true;
            }

            @Override
            public boolean getAdWhirl_ENABLED() {
                return true;
            }

            @Override
            public boolean getAdWhirl_ADWHIRL_VERBOSE_LOG() {
                return false;
            }

            @Override
            public String getAdWhirl_ADWHIRL_DEFAULT_ADMOBKEY() {
                return "YOUR_ADMOB_KEY";
            }

            @Override
            public String getAdWhirl_ADWHIRL_DEFAULT_NID() {
                return "YOUR_ADWHIRL_NID";
            }
        };
    }
}
