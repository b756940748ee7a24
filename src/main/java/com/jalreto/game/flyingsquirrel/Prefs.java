/*
 * Holds user preference values as static fields and moves them to and from the default
 * SharedPreferences of a Context. loadPreferences reads each key with a default for first runs.
 * savePreferences writes the same keys back and commits, so renaming a key in one method means
 * renaming it in the other.
 */
package com.jalreto.game.flyingsquirrel;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

// Parametres des preferences
public final class Prefs {
    // Sauvegardes des préférences de l'utilisateur
    private static boolean savingPrefs = false; // Est-ce que l'app est en train de sauver ?
    public static String prefLastVersion = "";
    public static boolean prefAboutAtStart = false;
    public static int prefStartCount = 0;
    public static int prefGameCount = 0;
    public static int prefAskedMarketCount = 0;
    public static boolean prefAsk4RateNeverAskAgain = false;
    public static boolean showShopVisit = false;

    /** Chargement des données de l'utilisateur relatif à sa version de l'application. */
    public static void loadPreferences(Context c) {
    	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
        // Defaults apply when a key is absent: version "0", about screen and shop visit shown,
        // counters at 0, and the rating prompt not suppressed.
        prefLastVersion = settings.getString("LastVersion", "0");
        prefAboutAtStart = settings.getBoolean("AboutAtStart", true);
        prefStartCount = settings.getInt("prefStartCount", 0);
        prefGameCount = settings.getInt("prefGameCount", 0);
        prefAskedMarketCount = settings.getInt("prefAskedMarketCount", 0);
        prefAsk4RateNeverAskAgain = settings.getBoolean("prefAsk4RateNeverAskAgain", false);
        showShopVisit = settings.getBoolean("showShopVisit", true);
    }

    /** Sauvegarder les données de l'utilisateur relatif à sa version de l'application. */
    public static void savePreferences(Context c) {
        // A call made while another save is running is skipped, not queued; the flag is cleared
        // again after commit.
        if (!savingPrefs) {
            savingPrefs = true;
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("LastVersion", prefLastVersion);
            editor.putBoolean("AboutAtStart", prefAboutAtStart);
            editor.putInt("prefStartCount", prefStartCount);
            editor.putInt("prefGameCount", prefGameCount);
            editor.putInt("prefAskedMarketCount", prefAskedMarketCount);
            editor.putBoolean("prefAsk4RateNeverAskAgain", prefAsk4RateNeverAskAgain);
            editor.putBoolean("showShopVisit", showShopVisit);
            // commit writes synchronously on the calling thread before it returns.
            editor.commit();
            savingPrefs = false;
        }
    }
}
