/*
 * Keeps the player's progress (records, running totals, gold, sound and music switches, purchase
 * flags, achievements, owned shop items and last skin) in one binary file under the app's files
 * directory, mirroring static fields of App, Achievments and ShopItems. init must run first: it
 * sets the file paths and, when the file is missing, writes defaults to it. save writes the fields
 * through rawSave, guarded by the saving flag. rawLoad reads them back in the same order and falls
 * back to reset on any read problem. The object-stream pair, saveWithOldObjects and
 * rawloadOldObjectStream, use that same field order, and debugUseOldSystem picks the object-stream
 * reader on load.
 */
package com.jalreto.game.flyingsquirrel;

import com.elrinix.Engine;
import com.jalreto.game.flyingsquirrel.utils.Logg;
import com.jalreto.game.flyingsquirrel.utils.XorInputStream;
import com.jalreto.game.flyingsquirrel.utils.XorOutputStream;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/*
 * 
 * ManagerProgress
 * 
 * Gere la sauvegarde des données de niveaux - Stats - Objets - etc...
 * 
 */
public final class ManagerProgress {
    /**
     * Set once by init; every read and write method goes through dataFile, so before init it is
     * still null.
     */
    private static File dataDir = null;
    private static File dataFile = null;
    /**
     * Guards init so the directory and file setup runs only on the first call.
     */
    static boolean initialized = false;
    /** Utiliser l'ancien système de chargement (ObjectInputStream chiffré) */
    static boolean debugUseOldSystem = false;
    /**
     * True while save is writing; a second save entering meanwhile waits for it to clear.
     */
    public static boolean saving = false;
    public static boolean exceptionInReading = false;

    public static void init() {
        if (!initialized) {
            initialized = true;
            // Relies on the engine already holding the application, since the files directory
            // comes from it.
            File myDataDir = Engine.getApplication().getFilesDir();
            dataDir = new File(myDataDir, "squirrel");
            if (!dataDir.exists()) {
                dataDir.mkdir();
            }
            dataFile = new File(dataDir, "progress.bin");
            // Only a missing file takes this path: defaults are set in memory, written, then read
            // back. An existing file is not read here.
            if (!dataFile.exists()) {
                try {
                    dataFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                reset();
                save();
                try {
                    // A load failure here is ignored, since the in-memory values already hold the
                    // defaults from reset.
                    rawLoad();
                } catch (Exception e) {
                }
            }
            // Reached when creating or writing the file failed; the problem is tracked and logged,
            // but init still counts as done.
            if (!dataFile.exists()) {
                errorTrack("ManagerProgress:datafiledoesntexist");
                Logg.e("ManagerProgress:datafiledoesntexist", "ManagerProgress:datafiledoesntexist");
            }
        }
    }

    /** Cette methode sauvegarde le fichier de progression de facon brute. */
    public static void rawSave() {
        // The field order here is the file format. rawLoad reads the same sequence, so adding or
        // moving a field means changing both methods and the expected 148-byte length.
        try (FileOutputStream fs = new FileOutputStream(dataFile)) {
            DataOutputStream out = new DataOutputStream(fs);
            // DataOutputStream writes each int as 4 bytes and each boolean as 1. That gives 12*4 +
            // 8 + 2*4 + 4 = 68 fixed bytes plus one byte per achievement and per shop item, so 148
            // holds when those two counts add up to 80.
            out.writeInt(App.maxPlayDistance);
            out.writeInt(App.maxPlayCollected);
            out.writeInt(App.maxPlayGold);
            out.writeInt(App.maxPlayCombo);
            out.writeInt(App.maxPlayLevel);
            out.writeInt(App.maxScore);
            out.writeInt(App.cumulatedDistance);
            out.writeInt(App.cumulatedCollected);
            out.writeInt(App.cumulatedGold);
            out.writeInt(App.cumulatedCombo);
            out.writeInt(App.cumulatedLevel);
            out.writeInt(App.actualGold);
            out.writeBoolean(App.sound);
            out.writeBoolean(App.music);
            out.writeBoolean(App.showTuto);
            out.writeBoolean(App.inApp1);
            out.writeBoolean(App.inApp2);
            out.writeBoolean(App.inApp3);
            out.writeBoolean(App.inApp4);
            out.writeBoolean(App.inApp5);
            out.writeInt(App.numberOfGames);
            out.writeInt(App.maxRank);
            // Writes one byte per index up to the count, so dones must be at least nbAchievments
            // long; reset and rawLoad allocate exactly that.
            for (int i = 0; i < Achievments.nbAchievments; i++) {
                out.writeBoolean(Achievments.dones[i]);
            }
            for (int i = 0; i < ShopItems.nbShopItems; i++) {
                out.writeBoolean(ShopItems.bought[i]);
            }
            out.writeInt(App.lastSkin);
            out.close();
            fs.close();
        } catch (Exception e) {
            // Any I/O failure reaches the caller as an unchecked exception; save has no catch for
            // it.
            throw new RuntimeException(e);
        }
    }

    /** Cette methode permet d'effectuer la sauvegarde de facon sécurisé. */
    public static void save() {
        // On s'assure que l'on est pas en train de sauvegarder.
        int countWait = 0;
        // Polls every millisecond. After about 50 waits without the flag clearing, the save is
        // dropped and tracked instead of blocking the caller longer.
        while (saving) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (countWait > 50) {
                errorTrack("ManagerProgress:toomuchwaitnosave");
                return;
            }
            countWait++;
        }
        // Set before writing so that another save entering meanwhile waits in the loop above.
        saving = true;
        try {
            rawSave();

            int resave = 0;
            // 148 is the size rawSave's layout produces. resave starts at 0 on each call, so a
            // mismatch triggers exactly one more write.
            if (dataFile.length() != 148 && resave < 3) {
                errorTrack("ManagerProgress:datafilelengthwrongresaving/" + resave);
                resave++;
                rawSave();
            }
        } finally {
            // Cleared even when rawSave throws, so later saves are not refused.
            saving = false;
        }
    }

    /** Sauvegarder avec la vieille méthode */
    public static void saveWithOldObjects() {
        try (FileOutputStream fs = new FileOutputStream(dataFile)) {
            // Same field order as rawSave, but written through an ObjectOutputStream layered on
            // XorOutputStream. rawloadOldObjectStream reads it back in that order.
            XorOutputStream x = new XorOutputStream(fs, new int[] { 0, 0, 0, 0 });
            ObjectOutputStream out = new ObjectOutputStream(x);
            out.writeInt(App.maxPlayDistance);
            out.writeInt(App.maxPlayCollected);
            out.writeInt(App.maxPlayGold);
            out.writeInt(App.maxPlayCombo);
            out.writeInt(App.maxPlayLevel);
            out.writeInt(App.maxScore);
            out.writeInt(App.cumulatedDistance);
            out.writeInt(App.cumulatedCollected);
            out.writeInt(App.cumulatedGold);
            out.writeInt(App.cumulatedCombo);
            out.writeInt(App.cumulatedLevel);
            out.writeInt(App.actualGold);
            out.writeBoolean(App.sound);
            out.writeBoolean(App.music);
            out.writeBoolean(App.showTuto);
            out.writeBoolean(App.inApp1);
            out.writeBoolean(App.inApp2);
            out.writeBoolean(App.inApp3);
            out.writeBoolean(App.inApp4);
            out.writeBoolean(App.inApp5);
            out.writeInt(App.numberOfGames);
            out.writeInt(App.maxRank);
            for (int i = 0; i < Achievments.nbAchievments; i++) {
                out.writeBoolean(Achievments.dones[i]);
            }
            for (int i = 0; i < ShopItems.nbShopItems; i++) {
                out.writeBoolean(ShopItems.bought[i]);
            }
            out.writeInt(App.lastSkin);
            out.close();
            x.close();
            fs.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Every failure report in this class goes through here to Engine.track.
     */
    public static void errorTrack(String s) {
        Engine.track(s);
    }

    public static void rawLoad() throws Exception {
        // When set, the whole read is handed to the object-stream reader, and the 148-byte length
        // check below does not apply.
        if (debugUseOldSystem) {
            rawloadOldObjectStream();
        } else {
            FileInputStream fs = null;
            DataInputStream in = null;
            boolean exceptionInReadinReadingFile = false;
            try {
                // Opening is kept apart from reading so that an open failure only sets a flag; the
                // reset decision comes afterwards.
                fs = new FileInputStream(dataFile);
                in = new DataInputStream(fs);
            } catch (Exception e) {
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (fs != null) {
                        fs.close();
                    }
                } catch (Exception e2) {
                }
                exceptionInReadinReadingFile = true;
                errorTrack("ManagerProgress:exceptionInReadingFile,reseting");
            }

            // Length is checked first, and a missing file reports length 0, so it lands here too.
            // Each fallback only calls reset, so the defaults live in memory until the next save
            // writes them.
            if (dataFile.length() != 148) {
                errorTrack("ManagerProgress:readinffilelengthnotequal148,reseting");
                reset();
            } else if (exceptionInReadinReadingFile) {
                reset();
            } else {
                try {

                    App.maxPlayDistance = in.readInt();
                    App.maxPlayCollected = in.readInt();
                    App.maxPlayGold = in.readInt();
                    App.maxPlayCombo = in.readInt();
                    App.maxPlayLevel = in.readInt();
                    App.maxScore = in.readInt();
                    App.cumulatedDistance = in.readInt();
                    App.cumulatedCollected = in.readInt();
                    App.cumulatedGold = in.readInt();
                    App.cumulatedCombo = in.readInt();
                    App.cumulatedLevel = in.readInt();
                    App.actualGold = in.readInt();
                    App.sound = in.readBoolean();
                    App.music = in.readBoolean();
                    App.showTuto = in.readBoolean();
                    App.inApp1 = in.readBoolean();
                    App.inApp2 = in.readBoolean();
                    App.inApp3 = in.readBoolean();
                    App.inApp4 = in.readBoolean();
                    App.inApp5 = in.readBoolean();
                    App.numberOfGames = in.readInt();
                    App.maxRank = in.readInt();
                    // Arrays are reallocated to the current counts before reading, so every index
                    // read exists.
                    Achievments.dones = new boolean[Achievments.nbAchievments];
                    ShopItems.bought = new boolean[ShopItems.nbShopItems];
                    for (int i = 0; i < Achievments.nbAchievments; i++) {
                        Achievments.dones[i] = in.readBoolean();
                    }
                    for (int i = 0; i < ShopItems.nbShopItems; i++) {
                        ShopItems.bought[i] = in.readBoolean();
                    }
                    App.lastSkin = in.readInt();
                    // A skin index outside 0..7 is replaced by 0; for example, a stored 9 loads as
                    // 0.
                    if (App.lastSkin < 0 || App.lastSkin > 7)
                        App.lastSkin = 0;
                    in.close();
                    fs.close();
                } catch (Exception e) {
                    // A short or unreadable file resets every field, discarding the values read
                    // before the failure.
                    errorTrack("ManagerProgress:exceptionInReadingDatasFromFile,reseting");
                    try {
                        in.close();
                        fs.close();
                    } catch (IOException e1) {
                    }
                    reset();
                }
            }
        }
    }

    /**
     * Returns true only when every field was read. On failure it returns false, and fields
     * assigned before the failure keep their new values, with no reset.
     */
    public static boolean rawloadOldObjectStream() {
        boolean result = false;
        try (FileInputStream fs = new FileInputStream(dataFile)) {
            XorInputStream x = new XorInputStream(fs, new int[] { 0, 0, 0, 0 });
            ObjectInputStream in = new ObjectInputStream(x);

            App.maxPlayDistance = in.readInt();
            App.maxPlayCollected = in.readInt();
            App.maxPlayGold = in.readInt();
            App.maxPlayCombo = in.readInt();
            App.maxPlayLevel = in.readInt();
            App.maxScore = in.readInt();
            App.cumulatedDistance = in.readInt();
            App.cumulatedCollected = in.readInt();
            App.cumulatedGold = in.readInt();
            App.cumulatedCombo = in.readInt();
            App.cumulatedLevel = in.readInt();
            App.actualGold = in.readInt();
            App.sound = in.readBoolean();
            App.music = in.readBoolean();
            App.showTuto = in.readBoolean();
            App.inApp1 = in.readBoolean();
            App.inApp2 = in.readBoolean();
            App.inApp3 = in.readBoolean();
            App.inApp4 = in.readBoolean();
            App.inApp5 = in.readBoolean();
            App.numberOfGames = in.readInt();
            App.maxRank = in.readInt();
            Achievments.dones = new boolean[Achievments.nbAchievments];
            ShopItems.bought = new boolean[ShopItems.nbShopItems];
            for (int i = 0; i < Achievments.nbAchievments; i++) {
                Achievments.dones[i] = in.readBoolean();
            }
            for (int i = 0; i < ShopItems.nbShopItems; i++) {
                ShopItems.bought[i] = in.readBoolean();
            }
            App.lastSkin = in.readInt();
            if (App.lastSkin < 0 || App.lastSkin > 7)
                App.lastSkin = 0;
            fs.close();
            in.close();
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    /** Ici les valeurs par défaut */
    public static void reset() {
        App.maxPlayDistance = 0;
        App.maxPlayCollected = 0;
        App.maxPlayGold = 0;
        App.maxPlayCombo = 0;
        App.maxPlayLevel = 0;
        App.maxScore = 0;
        App.cumulatedDistance = 0;
        App.cumulatedCollected = 0;
        App.cumulatedGold = 0;
        App.cumulatedCombo = 0;
        App.cumulatedLevel = 0;
        // A new or reset profile starts with 1000 gold, while every record and running total is 0.
        App.actualGold = 1000;
        App.sound = true;
        App.music = true;
        App.showTuto = true;
        App.inApp1 = false;
        App.inApp2 = false;
        App.inApp3 = false;
        App.inApp4 = false;
        App.inApp5 = false;
        App.numberOfGames = 0;
        App.maxRank = 0;

        Achievments.dones = new boolean[Achievments.nbAchievments];
        ShopItems.bought = new boolean[ShopItems.nbShopItems];

        for (int i = 0; i < Achievments.nbAchievments; i++) {
            Achievments.dones[i] = false;
        }

        for (int i = 0; i < ShopItems.nbShopItems; i++) {
            // Shop item 0 starts owned; every other item starts not owned.
            if (i == 0) {
                ShopItems.bought[i] = true;
            } else {
                ShopItems.bought[i] = false;
            }
        }
        App.lastSkin = 0;
    }

    /** Définit la quantité d'or du joueur */
    public static void giveThemMoney(int gold) {
        // Replaces the balance rather than adding to it, and writes nothing to disk; a save is
        // needed to keep the new value.
        App.actualGold = gold;
    }
}
