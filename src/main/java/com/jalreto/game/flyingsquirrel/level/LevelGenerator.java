/*
 * Builds the play level from 24-row character grids: pattern numbers are drawn at random by
 * difficulty, the first 30 columns become scene objects, and each later frame either streams a
 * column ahead of the camera or purges objects that report isOut(). Every char in values has a
 * pool in queues: placement takes from it and purge returns to it. Most state is static, and
 * loadLevelsFromFiles must fill patterns and the difficulty buckets before createMapFromPatterns
 * draws from them. It also backs a pattern editor that loads, saves and deletes gzipped LevelData
 * files, and turns shop purchases into gameplay values.
 */
package com.jalreto.game.flyingsquirrel.level;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;

import com.elrinix.Engine;
import com.elrinix.Text;
import com.elrinix.node.Container;
import com.jalreto.game.flyingsquirrel.App;
import com.jalreto.game.flyingsquirrel.ManagerProgress;
import com.jalreto.game.flyingsquirrel.R;
import com.jalreto.game.flyingsquirrel.ShopItems;
import com.jalreto.game.flyingsquirrel.actors.Actor;
import com.jalreto.game.flyingsquirrel.actors.Hedgehog;
import com.jalreto.game.flyingsquirrel.actors.HedgehogStatic;
import com.jalreto.game.flyingsquirrel.actors.Raven;
import com.jalreto.game.flyingsquirrel.actors.VirtualPlayer;
import com.jalreto.game.flyingsquirrel.actors.collectibles.ACorn;
import com.jalreto.game.flyingsquirrel.actors.collectibles.CoinRed;
import com.jalreto.game.flyingsquirrel.actors.collectibles.CoinYellow;
import com.jalreto.game.flyingsquirrel.actors.collectibles.Collectible;
import com.jalreto.game.flyingsquirrel.actors.collectibles.Nuts;
import com.jalreto.game.flyingsquirrel.actors.collectibles.bonus.GoldenAnuts;
import com.jalreto.game.flyingsquirrel.actors.collectibles.bonus.Heart;
import com.jalreto.game.flyingsquirrel.actors.collectibles.bonus.Life;
import com.jalreto.game.flyingsquirrel.actors.collectibles.bonus.MushroomEvil;
import com.jalreto.game.flyingsquirrel.actors.collectibles.bonus.Star;
import com.jalreto.game.flyingsquirrel.actors.collectibles.bonus.Wing;
import com.jalreto.game.flyingsquirrel.actors.plateforms.AirJet;
import com.jalreto.game.flyingsquirrel.actors.plateforms.AirJetEditor;
import com.jalreto.game.flyingsquirrel.actors.plateforms.Plateform;
import com.jalreto.game.flyingsquirrel.actors.plateforms.PlateformCloud;
import com.jalreto.game.flyingsquirrel.actors.plateforms.PlateformCloudLeft;
import com.jalreto.game.flyingsquirrel.actors.plateforms.PlateformCloudRight;
import com.jalreto.game.flyingsquirrel.actors.plateforms.PlateformGround;
import com.jalreto.game.flyingsquirrel.actors.plateforms.PlateformGroundGround;
import com.jalreto.game.flyingsquirrel.actors.plateforms.PlateformGroundHeart;
import com.jalreto.game.flyingsquirrel.actors.plateforms.PlateformGroundLeft;
import com.jalreto.game.flyingsquirrel.actors.plateforms.PlateformGroundRight;
import com.jalreto.game.flyingsquirrel.actors.plateforms.PlateformJump;
import com.jalreto.game.flyingsquirrel.actors.plateforms.PlateformRestoreX;
import com.jalreto.game.flyingsquirrel.actors.plateforms.PlateformRestoreXGO;
import com.jalreto.game.flyingsquirrel.actors.plateforms.PlateformWood;
import com.jalreto.game.flyingsquirrel.actors.plateforms.PlateformWoodLeft;
import com.jalreto.game.flyingsquirrel.actors.plateforms.PlateformWoodRight;
import com.jalreto.game.flyingsquirrel.actors.plateforms.Water;
import com.jalreto.game.flyingsquirrel.actors.plateforms.WaterEditor;
import com.jalreto.game.flyingsquirrel.background.BackGroundManager;
import com.jalreto.game.flyingsquirrel.bounding.BoundedObject;
import com.jalreto.game.flyingsquirrel.bounding.BoundingBox;
import com.jalreto.game.flyingsquirrel.bounding.BoundingSphere;
import com.jalreto.game.flyingsquirrel.bounding.CameraRelativeObject;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Driven per frame through onActionProc. The column buffers, purge toggle, scene and editor belong
 * to the instance, but the pattern list, cursors, pools and current Level are static, so every
 * instance reads and moves the same streaming position.
 */
public class LevelGenerator extends Container implements OnRatingBarChangeListener
{

    /**
     * Set only by reset(); neither constructor stores itself here, so getInstance() returns null
     * until reset() has run.
     */
    private static LevelGenerator   instance;

    /**
     * Extra maps that load() takes from a file and save() writes back next to empty_map; nothing
     * in this class draws objects from them.
     */
    public static char[][]          bonus_map;
    public static char[][]          peaks_map;

    public static final boolean     GENERATOR_DEBUG             = false;
    public static final boolean     SHOW_DEBUG                  = true;
    public static final boolean     TESTING_PATTERNS            = false;
    public static final boolean     JUST_SEE_PATTERNS           = false;
    public static final boolean     USE_FILES_ON_SD_CARD_TOO    = false;
    public static final boolean     analyzePatternsToFindSomething = false;

    public static final boolean     USE_COLLECTIBLES            = true;
    public static final boolean     CAN_DEATH                   = true;
    public static final boolean     FAKE_MOVEMENTS              = false;
    /**
     * Editor mode: generateNewLevel shows the editor, computeAirJets and computeWater emit
     * per-cell editor markers instead of pooled objects, and onActionProc stops purging and
     * streaming. createMapFromPatterns turns it off.
     */
    public static boolean           EDITOR                      = false;
    public static boolean           PLAYER_LOCK                 = true;
    public static boolean           LEVEL_LOCK                  = true;
    public static boolean           LEVEL_SHOW                  = true;
    /**
     * createMapFromPatterns clears this along with the two locks; while it is true, onActionProc
     * neither purges nor streams.
     */
    public static boolean           TESTING_LEVEL               = false;

    /**
     * These values equal the literals in getNextPattern: a shifted level above levelChangeToDiffK
     * gets difficulty K, so level 6, being above 5, gets difficulty 5.
     */
    public static final int         levelChangeToDiff2          = 1;
    public static final int         levelChangeToDiff3          = 2;
    public static final int         levelChangeToDiff4          = 3;
    public static final int         levelChangeToDiff5          = 5;
    public static final int         levelChangeToDiff6          = 8;
    public static final int         levelChangeToDiff7          = 11;
    public static final int         levelChangeToDiff8          = 14;
    public static final int         levelChangeToDiff9          = 17;

    /**
     * Level being filled: generateFromTab and the air-jet and water passes add into its lists and
     * children, and reInit() empties it. Both generateNewLevel and createMapFromPatterns replace
     * it with a new Level before filling.
     */
    public static Level             level;
    public static Text              patternName;

    public static int               cameraParcelX, cameraParcelY;

    /**
     * Sizes are design pixels run through Engine.scalef: a wood block is 40 by 30, and its left
     * and right variants keep only a 5-wide strip, at x 35 for the left variant and at x 0 for the
     * right one.
     */
    public static final BoundingBox plateformWoodBB             = new BoundingBox(0.0f, 0.0f, Engine.scalef(40.0f), Engine.scalef(30.0f));
    public static final BoundingBox plateformWoodBBLeft         = new BoundingBox(Engine.scalef(35.0f), 0.0f, Engine.scalef(5.0f), Engine.scalef(30.0f));
    public static final BoundingBox plateformWoodBBRight        = new BoundingBox(0.0f, 0.0f, Engine.scalef(5.0f), Engine.scalef(30.0f));
    /**
     * Cloud boxes start 10 below the object's top and are 25 high, with the same 5-wide edge
     * strips as wood.
     */
    public static final BoundingBox plateformCloudBB            = new BoundingBox(0.0f, Engine.scalef(10.0f), Engine.scalef(40.0f), Engine.scalef(25.0f));
    public static final BoundingBox plateformCloudBBLeft        = new BoundingBox(Engine.scalef(35.0f), Engine.scalef(10.0f), Engine.scalef(5.0f), Engine.scalef(25.0f));
    public static final BoundingBox plateformCloudBBRight       = new BoundingBox(0.0f, Engine.scalef(10.0f), Engine.scalef(5.0f), Engine.scalef(25.0f));
    /**
     * Ground boxes fill a full 40 by 40; their edge variants follow the same strip rule.
     */
    public static final BoundingBox plateformGroundBB           = new BoundingBox(0.0f, 0.0f, Engine.scalef(40.0f), Engine.scalef(40.0f));
    public static final BoundingBox plateformGroundBBLeft       = new BoundingBox(Engine.scalef(35.0f), 0.0f, Engine.scalef(5.0f), Engine.scalef(40.0f));
    public static final BoundingBox plateformGroundBBRight      = new BoundingBox(0.0f, 0.0f, Engine.scalef(5.0f), Engine.scalef(40.0f));
    public static final BoundingBox plateformPhantomBB          = new BoundingBox(0.0f, 0.0f, Engine.scalef(40.0f), Engine.scalef(40.0f));
    /**
     * The player's box is a 15 by 17 area offset 50 right and 82 down inside the player's frame;
     * sceneDown and playerStartY below are derived from its relY and height.
     */
    public static final BoundingBox playerBB                    = new BoundingBox(Engine.scalef(50.0f), Engine.scalef(82.0f), Engine.scalef(15.0f), Engine.scalef(17.0f));
    public static final BoundingSphere collectibleBB            = new BoundingSphere(Engine.scalef(2.5f), Engine.scalef(2.5f), Engine.scalef(35.0f));
    public static final BoundingSphere ennemyBB                 = new BoundingSphere(Engine.scalef(5.f), Engine.scalef(5.f), Engine.scalef(35.0f));

    /**
     * Gameplay values that updateValuesFromShop rewrites from ShopItems.bought; these initializers
     * hold only until its first call.
     */
    public static int               startLife                   = 2;
    public static int               maxLife                     = 3;
    public static boolean           doubleDurationStar          = false;
    public static boolean           collectibleMultiplierAtScoreEasyx2 = false;
    public static boolean           collectibleMultiplierAtScoreHardx5 = false;
    public static boolean           collectibleMultiplierAtScoreMediumx3 = false;
    /**
     * Attraction range for collectibles: 150 scaled, or 225 scaled when shop item 11 is owned.
     */
    public static float             collectibleAttractDistance  = Engine.scalef(150);
    public static int               flyWhenFallOneTime          = 0;
    public static boolean           speedReducer                = false;
    public static boolean           startAtLevel8               = false;
    public static boolean           startAtLevel4               = false;
    public static boolean           startAtLevel12              = false;

    /**
     * Derived from the bottom of the virtual screen: height minus 40, minus the player box offset
     * 82 and height 17, plus 20, which puts it about 119 scaled units above the bottom.
     */
    public static float             sceneDown                   = Engine.getVirtualHeight() - Engine.scalef(40) - playerBB.relY - playerBB.height + Engine.scalei(20);
    public static float             playerStartX                = 0;
    public static float             playerStartXAfterIntro      = Engine.scalef(75);
    /**
     * Same derivation with different margins: height minus 50, 82, 17 and 20, that is 169 scaled
     * units above the bottom.
     */
    public static float             playerStartY                = Engine.getVirtualHeight() - Engine.scalef(50) - playerBB.relY - playerBB.height - Engine.scalef(20);
    /**
     * Per-level length in scaled pixels, written by createRandomDistribution at the index of the
     * level it closes; a level of 610 columns stores 20 scaled times 610.
     */
    public static int[]             distances                   = new int[5000];

    public static int               actualDistanceCursor;

    // position of the streaming: column inside the current pattern, and index
    // of the current pattern in patternList
    public static int               actualPatternColumn;
    /**
     * Index into patternList of the pattern fill() is copying from; it and actualPatternColumn
     * advance together as columns are consumed.
     */
    public static int               actualPattern;
    /**
     * Count of entries createRandomDistribution filled; slots beyond it stay null.
     */
    public static int               patternListSize;
    /**
     * Sequence of pattern numbers, which are indexes into patterns: 0 is the start map, 1 the jump
     * map, and the rest come from the difficulty buckets.
     */
    public static Integer[]         patternList;
    /**
     * Difficulty bucket to pattern numbers, where a number appears once per unit of weight so that
     * uniform picks favour heavier patterns; loadLevelsFromFiles rebuilds it with keys 0 to 5.
     */
    static HashMap<Integer, ArrayList<Integer>> hashMapByDiff         = new HashMap<Integer, ArrayList<Integer>>();

    /**
     * Next absolute column to turn into objects; createMapFromPatterns sets it to 30 after the
     * first block and stream() raises it by one per generated column.
     */
    public static int               actualFillTo                = 0;
    public int                      nextPattern                 = 2;     // 2 is the 1st real pattern

    // tab1 will be used to stream one new column at the end... but only one
    // column !
    char[][]                        tab1;
    // tab30 holds the first 30 columns of the level
    char[][]                        tab30;

    /**
     * Built in loadLevelsFromFiles; their widths pad each level in createRandomDistribution.
     */
    static JumpMap                  jumpMap;
    static StartMap                 startMap;

    /**
     * Vertical shift for every placed object: row lg lands at lg times 20 minus 160, scaled, so
     * row 10 sits at 40, row 8 at 0, and rows 0 to 7 get negative y.
     */
    static float                    addY                        = -Engine.scalef(160);

    /**
     * Every map char that has an object pool, in the order createQueues builds them; inValues also
     * uses it to decide which cells count toward a pattern's width. The 29 entries skip s, t and
     * v.
     */
    public static char[]            values                      = {'1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 'u', 'w'};
    /**
     * Pools of idle objects keyed by map char: queueGet takes from them, purge returns to them,
     * and createQueues rebuilds them all.
     */
    public static HashMap<Character, Queue<CameraRelativeObject>> queues;
    static int                      index                       = 0;

    /**
     * Flipped every play frame so that purge and stream run on alternate frames.
     */
    boolean                         purge;

    /**
     * File name of the pattern open in the editor, set by load(), the new-pattern dialog and
     * savePattern.
     */
    public static String            actualLevelName;

    VirtualPlayer                   player;

    /**
     * Set by showEditor, which also adds it as a child of this node.
     */
    public LayoutEditor             editor;
    ScenePlay                       scenePlay;
    int[][]                         edit_map;

    /**
     * Sum of the widths of the cached patterns, set only when createMapFromPatterns is asked to
     * reload; it sizes empty_map.
     */
    int                             totalLength;

    /**
     * Runs each frame. Each collectible gets resetCurse once per placement, on the first frame the
     * player is within 500 scaled units; generateFromTab clears initializedAtDistance when it
     * places a pooled object, so a reused one is initialized again.
     */
    private void initializeCoinsWhenAtGoodDistance()
    {
        for (Collectible a : level.collectibles)
        {
            if (!a.initializedAtDistance)
            {
                if (a.distanceTo(ScenePlay.player) < Engine.scalef(500))
                {
                    a.initializedAtDistance = true;
                    a.resetCurse();
                }
            }
        }
    }

    /**
     * Same once-per-placement rule as for collectibles, but it also clears hit before resetCurse,
     * so an enemy reused from its pool starts unhit.
     */
    private void initializeEnnemiesWhenAtGoodDistance()
    {
        for (Actor a : level.actors)
        {
            if (!a.initializedAtDistance)
            {
                if (a.distanceTo(ScenePlay.player) < Engine.scalef(500))
                {
                    a.initializedAtDistance = true;
                    a.hit = false;
                    a.resetCurse();
                }
            }
        }
    }

    long tpfActionLastTime;

    /**
     * Both distance checks run every frame in all modes. In play mode the toggle splits the rest:
     * with purge false the frame streams, with purge true it purges, and since the flag flips only
     * after both tests, each frame does exactly one of the two.
     */
    @Override
    public void onActionProc()
    {
        initializeEnnemiesWhenAtGoodDistance();
        initializeCoinsWhenAtGoodDistance();

        if (!TESTING_LEVEL && !EDITOR)
        {
            // purge and stream on alternate frames
            if (purge)
            {
                purge();
            }
            if (!purge)
            {
                stream();
            }
            purge = !purge;
            updateQueuesForWeather();
        }
    }

    private void updateQueuesForWeather()
    {
        // Only at background LOD 3, and only on the idle objects waiting in the pools of '1', '2',
        // '3' and 'm', which create() builds as ground platform types; objects placed in the level
        // are not in these queues.
        if (BackGroundManager.LOD == 3)
        {
            for (CameraRelativeObject c : queues.get('1'))
                c.onActionProc();
            for (CameraRelativeObject c : queues.get('2'))
                c.onActionProc();
            for (CameraRelativeObject c : queues.get('3'))
                c.onActionProc();
            for (CameraRelativeObject c : queues.get('m'))
                c.onActionProc();
        }
    }

    /**
     * Rows are fixed at 24 to match pattern height: tab1 receives one streamed column and tab30
     * the first thirty. createQueues discards and refills every pool, so building a generator
     * drops any objects pooled before.
     */
    public LevelGenerator(ScenePlay s, boolean load)
    {
        super();
        tab1 = new char[24][1];
        tab30 = new char[24][30];
        purge = false;
        scenePlay = s;
        createQueues();

    }

    /**
     * Replaces the shared instance; because the constructor rebuilds the pools, this also resets
     * every queue.
     */
    public static void reset(ScenePlay s, boolean load)
    {
        instance = new LevelGenerator(s, load);
    }

    /**
     * Orders pattern numbers by the difficulty of their LevelData in patterns, so patterns must be
     * loaded; as an inner class it needs an enclosing LevelGenerator to be created.
     */
    public class CustomComparator implements Comparator<Integer>
    {

        public int compare(Integer o1, Integer o2)
        {
            return Integer.valueOf(patterns.get(o1).difficulty).compareTo(Integer.valueOf((patterns.get(o2).difficulty)));
        }
    }

    /**
     * The width is used as given, with no scaling, while the height is 40 scaled.
     */
    public static BoundingBox plateformGroundHeartBB(int newWidth)
    {
        return new BoundingBox(0.0f, 0.0f, newWidth, Engine.scalef(40.0f));
    }

    /**
     * Reads ShopItems.bought by index. Items 11 to 14, 18 and 19 are only read; items 15, 16, 17,
     * 20 and 24 to 27 are cleared once applied, so they count for one run, and
     * ManagerProgress.save() follows each group of clears.
     */
    public static void updateValuesFromShop()
    {
        if (ShopItems.bought[11])
        {
            collectibleAttractDistance = Engine.scalef(225);
        }
        else
        {
            collectibleAttractDistance = Engine.scalef(150);
        }
        doubleDurationStar = ShopItems.bought[12];

        // Base of 2 plus one for each of items 13 and 14, giving a range of 2 to 4.
        maxLife = 2;
        if (ShopItems.bought[13])
        {
            maxLife++;
        }
        if (ShopItems.bought[14])
        {
            maxLife++;
        }

        // one-shot items are consumed once applied
        if (ShopItems.bought[27])
        {
            // Item 27 wins over item 15: owning both still gives 4, and both flags are cleared
            // below either way.
            startLife = 4;
        }
        else if (ShopItems.bought[15])
        {
            startLife = 3;
        }
        else
        {
            startLife = 2;
        }
        ShopItems.bought[15] = false;
        ShopItems.bought[27] = false;
        ManagerProgress.save();

        // Same precedence pattern: item 26 gives 2 and item 16 gives 1, and both flags are cleared
        // whichever applied.
        if (ShopItems.bought[26])
        {
            flyWhenFallOneTime = 2;
        }
        else if (ShopItems.bought[16])
        {
            flyWhenFallOneTime = 1;
        }
        else
        {
            flyWhenFallOneTime = 0;
        }
        ShopItems.bought[16] = false;
        ShopItems.bought[26] = false;
        ManagerProgress.save();

        collectibleMultiplierAtScoreEasyx2 = ShopItems.bought[18];
        collectibleMultiplierAtScoreMediumx3 = ShopItems.bought[19];

        // Start at 12 beats 8, which beats 4. The lower flags are not reassigned when a higher one
        // is set; createRandomDistribution tests them in that same order, 12 first.
        startAtLevel12 = ShopItems.bought[24];
        if (!startAtLevel12)
        {
            startAtLevel8 = ShopItems.bought[20];
            if (!startAtLevel8)
            {
                startAtLevel4 = ShopItems.bought[17];
            }
        }
        ShopItems.bought[24] = false;
        ShopItems.bought[20] = false;
        ShopItems.bought[17] = false;
        ManagerProgress.save();

        // Item 25 is cleared only when owned, so the extra save happens only then.
        if (ShopItems.bought[25])
        {
            speedReducer = true;
            ShopItems.bought[25] = false;
            ManagerProgress.save();
        }
        else
        {
            speedReducer = false;
        }
    }

    /**
     * Unlike the two-argument constructor it stores no scene and leaves the pools as they are.
     */
    public LevelGenerator()
    {
        super();
        tab1 = new char[24][1];
        tab30 = new char[24][30];
        purge = false;
    }

    /**
     * Editor entry: attaches the editor, then starts from the blank map of a TestMap, clears the
     * Level and places the whole map at column 0.
     */
    public Level generateNewLevel()
    {
        if (EDITOR)
        {
            showEditor();
        }
        TestMap t = new TestMap();
        level = new Level();
        empty_map = t.map();
        reInit();
        generateFromTab(empty_map, -1, 0);
        return level;

    }

    public static LevelGenerator getInstance()
    {
        return instance;
    }

    /**
     * Full grid for the editor, first index row and second column; setMap, getMap, save and the
     * editor loaders use it. createMapFromPatterns resizes it to 24 by totalLength.
     */
    public static char[][] empty_map;

    /**
     * Draws pattern numbers until the cursor reaches 9800. Entry 0 is the start map; each draw
     * adds its width, and once a level passes 600 columns its length goes to distances, the level
     * count rises, and the jump map then the start map are inserted. Example: at 590 columns a
     * 20-wide draw makes 610, so distances[level] becomes 20 scaled times 610, and the next level
     * begins counting with the jump and start widths.
     */
    private void createRandomDistribution()
    {
        // Each loop pass adds at most three entries and the loop stops at 9800, so the 10000 slots
        // are enough.
        patternList = new Integer[10000];
        int actualCursor = 1;
        int actualLevel = 0;
        
        // Shop starts skip levels, which raises the difficulty getNextPattern sees from the first
        // draw.
        if (startAtLevel12){
            actualLevel = 12;
        }else if (startAtLevel8){
            actualLevel = 8;
        }else if (startAtLevel4){
            actualLevel = 4;
        }
        
        App.realDifficulty = 0;
        actualDistanceCursor = 0;
        int newDistance = 0;
        patternList[0] = 0;
        newDistance += startMap.width;

        // -1 marks an empty slot and never matches a pattern number.
        int[] lastPatterns = new int[10]; //here we will put the last patterns 
        
        for (int k = 0; k <10;k++){
            lastPatterns[k] = -1;
        }
        

        while (actualCursor < 9800)
        {        
            int patternNumber = -1;
            
            // avoid repeating one of the last ten patterns
            boolean notNew = true;
            // Redraws until the number is outside the window, so the buckets reachable at this
            // level must together hold more than ten distinct pattern numbers for the loop to end.
            while (notNew){
                patternNumber = getNextPattern(actualLevel);
             
                boolean inTheLastTens = false;
                for (int l =0 ;l < 10;l++){
                    if (patternNumber == lastPatterns[l]){
                        inTheLastTens=true;
                    }
                }
                
                if (!inTheLastTens)
                    notNew = false;
            }
                
            
            // Shifts the window left by one, dropping the oldest, and stores the new number in the
            // last slot.
            for (int m =1; m < 10;m++){
                lastPatterns[m-1]= lastPatterns[m] ;
            }
            lastPatterns[9] = patternNumber;
            
            LevelData l = patterns.get(patternNumber);
            newDistance += l.width;

            // l.number equals patternNumber because loadLevelsFromFiles numbers each pattern by
            // its index.
            patternList[actualCursor] = l.number;
            actualCursor++;

            // Every level closes at its first draw past 600 columns; the jump and start widths
            // count toward the next level.
            if (newDistance > 600)
            {
                distances[actualLevel] = Engine.scalei(20) * newDistance;
                newDistance = 0;
                actualLevel++;

                patternList[actualCursor] = 1;
                actualCursor++;
                newDistance += jumpMap.width;

                patternList[actualCursor] = 0;
                actualCursor++;
                newDistance += startMap.width;

                
            }

            // Updated every pass so it always matches the filled entries.
            patternListSize = actualCursor;
        }
    }

    /**
     * Two steps: the game difficulty shifts the level and the result maps to a target from 0 to 9,
     * then a bucket is drawn with odds that lean harder as the target rises, and a uniform index
     * in that bucket gives the pattern. Because a pattern appears once per unit of weight, heavier
     * ones come up more often. A drawn bucket that is empty is redrawn.
     */
    private int getNextPattern(int level)
    {
        int realDifficulty = 0;
        
        // the selected game difficulty shifts the level
        if (App.difficulty==App.DIFFICULTY_EASY){
            level +=0;
        }else if (App.difficulty==App.DIFFICULTY_MEDIUM){
            level +=6;
        }else if (App.difficulty ==App.DIFFICULTY_HARD){
            level +=12;
        }
        
        // Shifted level to target: 0 and 1 give 0, 2 gives 2, 3 gives 3, 4 and 5 give 4, up to
        // above 17 giving 9; no level gives 1. Example: medium mode at level 0 shifts to 6, which
        // is above 5, so the target is 5.
        if (level>17)
            realDifficulty = 9;
        else if (level>14)
            realDifficulty = 8;
        else if (level>11)
            realDifficulty = 7;
        else if (level>8)
            realDifficulty = 6;
        else if (level> 5)
            realDifficulty = 5;
        else if (level> 3)
            realDifficulty = 4;
        else if (level> 2)
            realDifficulty = 3;
        else if (level> 1)
            realDifficulty = 2;
                
        
        // The lowest target always draws from bucket 1 with no retry, so that bucket must not be
        // empty.
        if (realDifficulty == 0){
            int candidateCount = hashMapByDiff.get(1).size();
            // Math.random() is below 1, so the index runs from 0 to count minus 1.
            int randomIndex = (int)(Math.random()*candidateCount);
            return  hashMapByDiff.get(1).get(randomIndex);
        }
        else if (realDifficulty==2){
            int candidateCount = 0;
            int randomDiff = 0;
            while (candidateCount == 0){
            
            // Bucket 2 with odds 2/3, bucket 1 with 1/3; the outer loop retries when the drawn
            // bucket is empty.
            if (Math.random()*3>1){
                randomDiff = 2;
            }else{
                randomDiff = 1;
            }
            candidateCount = hashMapByDiff.get(randomDiff).size();
        }
            
            int randomIndex  = (int)(Math.random()*candidateCount);
            
            return hashMapByDiff.get(randomDiff).get(randomIndex);
        }
        else if (realDifficulty==3){
            int candidateCount = 0;
            int randomDiff = 0; 
            
            while (candidateCount == 0){
                // Target 3: bucket 3 gets 1/4, and of the remaining 3/4 two thirds go to bucket 2,
                // giving bucket 2 1/2 and bucket 1 1/4.
                if (Math.random()*4>3){
                    randomDiff = 3;
                }else {
                    randomDiff = -1;
                }
                
                if (randomDiff==-1){
                    if (Math.random()*3>1){
                        randomDiff = 2;
                    }else{
                        randomDiff = 1;
                    }
                }
                
                candidateCount = hashMapByDiff.get(randomDiff).size();
            }
            
            int randomIndex  = (int)(Math.random()*candidateCount);
            
            return hashMapByDiff.get(randomDiff).get(randomIndex);
        }
        else if (realDifficulty==4){
            
            int candidateCount = 0;
            int randomDiff = 0; 
            
            while (candidateCount == 0){
                // Target 4: bucket 3 gets 1/2, bucket 2 1/3 and bucket 1 1/6.
                if (Math.random()*4>2){
                    randomDiff = 3;
                }else {
                    randomDiff = -1;
                }
                
                if (randomDiff==-1){
                    if (Math.random()*3>1){
                        randomDiff = 2;
                    }else{
                        randomDiff = 1;
                    }
                }
                
                candidateCount = hashMapByDiff.get(randomDiff).size();
            }
            
            int randomIndex  = (int)(Math.random()*candidateCount);
            
            return hashMapByDiff.get(randomDiff).get(randomIndex);
        }
        else if (realDifficulty==5){
            
            int candidateCount = 0;
            int randomDiff = 0; 
            
            while (candidateCount == 0){
                // Target 5: bucket 3 gets 3/4, bucket 2 1/6 and bucket 1 1/12.
                if (Math.random()*4>1){
                    randomDiff = 3;
                }else {
                    randomDiff = -1;
                }
                
                if (randomDiff==-1){
                    if (Math.random()*3>1){
                        randomDiff = 2;
                    }else{
                        randomDiff = 1;
                    }
                }
                
                candidateCount = hashMapByDiff.get(randomDiff).size();
            }
            
            int randomIndex  = (int)(Math.random()*candidateCount);
            
            return hashMapByDiff.get(randomDiff).get(randomIndex);
        }
        else if (realDifficulty==6){
            
            int candidateCount = 0;
            int randomDiff = 0; 

            while (candidateCount == 0){
                // Target 6: bucket 4 gets 1/4, bucket 3 1/4 (a third of the remaining 3/4), bucket
                // 2 1/3 and bucket 1 1/6.
                if (Math.random()*4>3){
                    randomDiff = 4;
                }else {
                    randomDiff = -1;
                }
                
                if (randomDiff==-1){
                    if (Math.random()*3>2){
                        randomDiff = 3;
                    }else {
                        randomDiff = -1;
                    }
                }
                
                if (randomDiff==-1){
                    if (Math.random()*3>1){
                        randomDiff = 2;
                    }else{
                        randomDiff = 1;
                    }
                }
                
                
                candidateCount = hashMapByDiff.get(randomDiff).size();
            }
            
            int randomIndex  = (int)(Math.random()*candidateCount);
            
            return hashMapByDiff.get(randomDiff).get(randomIndex);
        }
        else if (realDifficulty==7){
            
            int candidateCount = 0;
            int randomDiff = 0; 
            
            while (candidateCount == 0){
                // Target 7: bucket 4 gets 1/2, bucket 3 1/6, and the last third splits evenly, 1/6
                // each to buckets 2 and 1.
                if (Math.random()*4>2){
                    randomDiff = 4;
                }else {
                    randomDiff = -1;
                }
                
                if (randomDiff==-1){
                    if (Math.random()*3>2){
                        randomDiff = 3;
                    }else {
                        randomDiff = -1;
                    }
                }
                
                if (randomDiff==-1){
                    if (Math.random()*2>1){
                        randomDiff = 2;
                    }else{
                        randomDiff = 1;
                    }
                }
                
                candidateCount = hashMapByDiff.get(randomDiff).size();
            }
            
            int randomIndex  = (int)(Math.random()*candidateCount);
            
            return hashMapByDiff.get(randomDiff).get(randomIndex);
        }
        else if (realDifficulty==8){
            
            int candidateCount = 0;
            int randomDiff = 0; 
            
            while (candidateCount == 0){
                // Target 8 never reaches bucket 1: bucket 4 gets 1/2, bucket 3 1/3 and bucket 2
                // 1/6.
                if (Math.random()*4>2){
                    randomDiff = 4;
                }else {
                    randomDiff = -1;
                }
                
                if (randomDiff==-1){
                    if (Math.random()*3>1){
                        randomDiff = 3;
                    }else {
                        randomDiff = -1;
                    }
                }
                
                if (randomDiff==-1){
                        randomDiff = 2;
                    
                }
                
                candidateCount = hashMapByDiff.get(randomDiff).size();
            }
            
            int randomIndex  = (int)(Math.random()*candidateCount);
            
            return hashMapByDiff.get(randomDiff).get(randomIndex);
        }
        else
        {
            
            int candidateCount = 0;
            int randomDiff = 0; 
            
            while (candidateCount == 0){
                // Target 9: bucket 4 gets 3/4, bucket 3 1/12 and bucket 2 1/6.
                if (Math.random()*4>1){
                    randomDiff = 4;
                }else {
                    randomDiff = -1;
                }
                
                if (randomDiff==-1){
                    if (Math.random()*3>2){
                        randomDiff = 3;
                    }else {
                        randomDiff = -1;
                    }
                }
                
                if (randomDiff==-1){
                        randomDiff = 2;
                    
                }
                
                candidateCount = hashMapByDiff.get(randomDiff).size();
            }
            
            int randomIndex  = (int)(Math.random()*candidateCount);
            
            return hashMapByDiff.get(randomDiff).get(randomIndex);
        }    
    }

    /**
     * Rebuilds every pattern table from PatternCache.get() while the engine thread is paused:
     * slots 0 and 1 hold the start and jump maps, and cached patterns follow, numbered by their
     * index from 2. It returns the summed width of the cached patterns only; any exception is
     * rethrown as a RuntimeException.
     */
    public int loadLevelsFromFiles()
    {
        Engine.pauseThread();
        try
        {
            // Buckets exist for difficulties 0 to 5 only, so each cached pattern's difficulty must
            // fall in that range.
            hashMapByDiff = new HashMap<Integer, ArrayList<Integer>>();

            for (int i = 0; i < 6; i++)
            {
                hashMapByDiff.put(i, new ArrayList<Integer>());
            }

            patterns = new Vector<LevelData>();
            patternsSortedByDifficulty = new ArrayList<Integer>();

            int totalLength = 0;

            startMap = new StartMap();
            LevelData start = new LevelData();
            start.empty = startMap.map();
            start.rating = 1;
            start.number = 0;
            // Difficulties -2 and -1 have no bucket, so the start and jump maps are never drawn at
            // random; only createRandomDistribution inserts them.
            start.difficulty = -2;
            start.width = startMap.width;
            patternsSortedByDifficulty.add(0);

            jumpMap = new JumpMap();
            LevelData jump = new LevelData();
            jump.empty = jumpMap.map();
            jump.rating = 1;
            jump.number = 1;
            jump.difficulty = -1;
            jump.width = jumpMap.width;
            patternsSortedByDifficulty.add(1);

            patterns.add(0, start);
            patterns.add(1, jump);

            levelNames = new Vector<String>();
            levelNames.add(0, "0");
            levelNames.add(1, "1");
            int i = 2;
            ArrayList<LevelData> patterns2 = PatternCache.get();

            String s = "";
            for (int ii = 0; ii < patterns2.size(); ii++)
            {
                LevelData ld = patterns2.get(ii);
                ld.number = i;
                patterns.add(i, ld);
                // Cached patterns get an empty name; only slots 0 and 1 are named.
                levelNames.add(i, s);
                patternsSortedByDifficulty.add(ld.number);

                // better rated and more repeatable patterns get more chances to be picked
                int numberOfTimes = ld.rating + ld.repeatitivity;
                // Weight is rating plus repeatitivity, capped at 4: rating 3 and repeat 2 give 5,
                // cut to 4 copies, while a pattern with both at 0 gets no copies and is never
                // drawn.
                if (numberOfTimes > 4)
                {
                    numberOfTimes = 4;
                }
                for (int k = 0; k < numberOfTimes; k++)
                    hashMapByDiff.get(ld.difficulty).add(ld.number);

                totalLength += ld.width;
                i++;

            }
            Engine.resumeThread();
            return totalLength;
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);

        }
    }

    /**
     * Play entry. Order matters: the pattern tables must exist, the distribution must be drawn
     * before fill() reads patternList, and the Level must be cleared before the first 30 columns
     * are placed at offset 0. Camera and cursors start at zero, and actualFillTo ends at 30 so
     * stream() continues from column 30.
     */
    public Level createMapFromPatterns(boolean reload)
    {
        actualPattern = 0;
        actualPatternColumn = 0;
        if (reload)
        {
            totalLength = loadLevelsFromFiles();
        }
        showSortedPatterns();

        createRandomDistribution();

        empty_map = new char[24][totalLength];

        // fill(30) writes into and returns the tab30 field, so this local refers to that same
        // array.
        char[][] tab30 = fill(30);
        EDITOR = false;

        PLAYER_LOCK = false;
        LEVEL_LOCK = false;
        LEVEL_SHOW = true;
        TESTING_LEVEL = false;
        ScenePlay.cameraX = 0;
        ScenePlay.cameraY = 0;

        level = new Level();
        reInit();
        generateFromTab(tab30, -1, 0);
        actualFillTo = 30;

        if (EDITOR)
        {
            scenePlay.createNewPlayer(false);
        }
        return level;

    }

    private void showSortedPatterns()
    {

        for (Integer i : patternsSortedByDifficulty)
        {

        }
    }

    /**
     * Copies size columns from the pattern sequence, one per step, crossing into the next pattern
     * when the current one runs out. Only sizes 30 and 1 write, into tab30 and tab1 at the step's
     * position; other sizes only advance the cursors. Example: a size-30 fill starting at column 0
     * of a 25-wide pattern takes its 25 columns, then columns 0 to 4 of the next pattern.
     */
    private char[][] fill(int size)
    {
        int x = 0;
        while (x < size)
        {
            LevelData ld = patterns.get(patternList[actualPattern]);
            if (actualPatternColumn < ld.width)
            {
                if (size == 30)
                {
                    copyArrayIntoAtOffset(ld.empty, 1, tab30, actualPatternColumn, x);
                }
                if (size == 1)
                {
                    copyArrayIntoAtOffset(ld.empty, 1, tab1, actualPatternColumn, x);
                }
            }

            actualPatternColumn++;
            x++;
            // Reaching the width moves to the next list entry, so the next step reads column 0 of
            // that pattern.
            if (actualPatternColumn == ld.width)
            {
                actualPattern++;
                actualPatternColumn = 0;

            }

        }
        return (size == 30 ? tab30 : tab1);
    }

    /**
     * Generates one column per pass while actualFillTo stays below 30 minus the scroll value, so
     * columns are kept 30 ahead as the scroll value falls. Example: scroll -12.5 with actualFillTo
     * 42 gives 29.5, below 30, so column 42 is placed; at 43 the sum is 30.5 and the loop stops.
     * The single column sits at offset actualFillTo, so its x is actualFillTo times 20 scaled.
     */
    private void stream()
    {
        while (actualFillTo + getActualScroll() < 30)
        {
            generateFromTab(fill(1), -1, actualFillTo);
            actualFillTo++;
        }

    }

    /**
     * Moves every object that reports isOut() out of its level list and the scene graph and back
     * to the pool of its type char, and returns how many it moved. Index i steps back after each
     * removal because later elements shift down one place.
     */
    private int purge()
    {
        int purged = 0;
        for (int i = 0; i < level.plateforms.size(); i++)
        {
            Plateform relLayer = level.plateforms.get(i);
            if (relLayer.isOut())
            {
                level.plateforms.remove(relLayer);
                level.removeChild(relLayer);
                queues.get(relLayer.type).add(relLayer);
                i--;
                purged++;
            }
        }
        for (int i = 0; i < level.actors.size(); i++)
        {
            Actor relLayer = level.actors.get(i);
            if (relLayer.isOut())
            {
                level.actors.remove(relLayer);
                level.removeChild(relLayer);
                queues.get(relLayer.type).add(relLayer);
                i--;
                purged++;
            }
        }
        for (int i = 0; i < level.airJets.size(); i++)
        {
            AirJet relLayer = level.airJets.get(i);
            if (relLayer.isOut())
            {
                level.airJets.remove(relLayer);
                level.removeChild(relLayer);
                queues.get(relLayer.type).add(relLayer);
                purged++;
                i--;
            }
        }
        for (int i = 0; i < level.collectibles.size(); i++)
        {
            Collectible relLayer = level.collectibles.get(i);
            if (relLayer.isOut())
            {
                level.collectibles.remove(relLayer);
                level.removeChild(relLayer);
                queues.get(relLayer.type).add(relLayer);
                purged++;
                i--;
            }
        }
        for (int i = 0; i < level.waters.size(); i++)
        {
            Water relLayer = level.waters.get(i);
            if (relLayer.isOut())
            {
                level.waters.remove(relLayer);
                level.removeChild(relLayer);
                queues.get(relLayer.type).add(relLayer);
                purged++;
                i--;
            }
        }

        return purged;
    }

    private void showEditor()
    {
        editor = new LayoutEditor(scenePlay);
        this.addChild(editor);
    }

    /**
     * Needs level to be set. Dropped objects are not returned to the pools, so after a reInit
     * later placements create fresh objects whenever a pool runs empty.
     */
    public static void reInit()
    {
        level.plateforms.clear();
        level.waters.clear();
        level.actors.clear();
        level.airJets.clear();
        level.collectibles.clear();
        level.removeAllChildren();
    }

    /**
     * Discards the old pools and builds one LinkedList per char in values, filled with
     * queueSize(c) new objects.
     */
    public static void createQueues()
    {
        if (queues != null)
        {
            queues.clear();
        }

        queues = new HashMap<Character, Queue<CameraRelativeObject>>();
        for (char c : values)
        {
            Queue<CameraRelativeObject> newQueue = new LinkedList<CameraRelativeObject>();
            queues.put(c, newQueue);
            int queueSize = queueSize(c);
            for (int i = 0; i < queueSize; i++)
            {
                // Tagging the char here is what lets purge and deAllocate route the object later.
                CameraRelativeObject obj = create(c);
                obj.type = c;
                newQueue.add(obj);
            }
        }
    }

    /**
     * Initial pool size per char; a pool can grow past it when queueGet creates on an empty queue
     * and purge later returns the object. Unknown chars fail the assertion when assertions are on
     * and otherwise yield -1, which adds nothing in createQueues.
     */
    public static int queueSize(char c)
    {
        int returned = 20;
        if (c == '1')
            returned = 20;
        else if (c == '2')
            returned = 8;
        else if (c == '3')
            returned = 8;
        else if (c == '4')
            returned = 20;
        else if (c == '5')
            returned = 8;
        else if (c == '6')
            returned = 8;
        else if (c == '7')
            returned = 20;
        else if (c == '8')
            returned = 8;
        else if (c == '9')
            returned = 8;
        else if (c == 'a')
            returned = 15;
        else if (c == 'b')
            returned = 15;
        else if (c == 'c')
            returned = 15;
        else if (c == 'd')
            returned = 15;
        else if (c == 'e')
            returned = 6;
        else if (c == 'f')
            returned = 6;
        else if (c == 'g')
            returned = 3;
        else if (c == 'h')
            returned = 3;
        else if (c == 'i')
            returned = 3;
        else if (c == 'j')
            returned = 3;
        else if (c == 'k')
            returned = 3;
        else if (c == 'l')
            returned = 10;
        else if (c == 'm')
            returned = 15;
        else if (c == 'n')
            returned = 2;
        else if (c == 'o')
            returned = 50;
        else if (c == 'p')
            returned = 50;
        else if (c == 'q')
            returned = 3;
        else if (c == 'r')
            returned = 10;
        else if (c == 'u')
            returned = 6;
        else if (c == 'w')
            returned = 1;
        else
        {
            assert false;
            returned = -1;
        }
        return returned;
    }

    /**
     * Only reaches objects idle in the pools; objects still placed are in the level lists, not
     * here. The type char picks the class whose deAllocate is called, matching create().
     */
    public static void deAllocate()
    {
        for (Queue<CameraRelativeObject> q : queues.values())
        {
            for (CameraRelativeObject o : q)
            {
                char c = o.type;
                if (c == '1')
                    ((PlateformGround) o).deAllocate();
                if (c == '2')
                    ((PlateformGroundLeft) o).deAllocate();
                if (c == '3')
                    ((PlateformGroundRight) o).deAllocate();
                if (c == '4')
                    ((PlateformWood) o).deAllocate();
                if (c == '5')
                    ((PlateformWoodLeft) o).deAllocate();
                if (c == '6')
                    ((PlateformWoodRight) o).deAllocate();
                if (c == '7')
                    ((PlateformCloud) o).deAllocate();
                if (c == '8')
                    ((PlateformCloudLeft) o).deAllocate();
                if (c == '9')
                    ((PlateformCloudRight) o).deAllocate();
                if (c == 'a')
                    ((ACorn) o).deAllocate();
                if (c == 'b')
                    ((Nuts) o).deAllocate();
                if (c == 'c')
                    ((CoinRed) o).deAllocate();
                if (c == 'd')
                    ((CoinYellow) o).deAllocate();
                if (c == 'e')
                    ((Raven) o).deAllocate();
                if (c == 'f')
                    ((Hedgehog) o).deAllocate();
                if (c == 'g')
                    ((GoldenAnuts) o).deAllocate();
                if (c == 'h')
                    ((Heart) o).deAllocate();
                if (c == 'i')
                    ((MushroomEvil) o).deAllocate();
                if (c == 'j')
                    ((Star) o).deAllocate();
                if (c == 'k')
                    ((Wing) o).deAllocate();
                if (c == 'l')
                    ((AirJet) o).deAllocate();
                if (c == 'm')
                    ((PlateformGroundGround) o).deAllocate();
                if (c == 'n')
                    ((PlateformGroundHeart) o).deAllocate();
                if (c == 'o')
                    ((PlateformRestoreX) o).deAllocate();
                if (c == 'p')
                    ((PlateformJump) o).deAllocate();
                if (c == 'q')
                    ((Life) o).deAllocate();
                if (c == 'r')
                    ((Water) o).deAllocate();
                if (c == 'u')
                    ((HedgehogStatic) o).deAllocate();
                if (c == 'w')
                    ((PlateformRestoreXGO) o).deAllocate();
            }
        }
    }

    /**
     * Factory for one pooled object at 0,0, one class per char; ground platforms receive
     * ScenePlay.actualTime at creation. Unknown chars return null.
     */
    public static CameraRelativeObject create(char c)
    {
        BoundedObject object;
        if (c == '1')
            object = new PlateformGround(0, 0, ScenePlay.actualTime);
        else if (c == '2')
            object = new PlateformGroundLeft(0, 0, ScenePlay.actualTime);
        else if (c == '3')
            object = new PlateformGroundRight(0, 0, ScenePlay.actualTime);
        else if (c == '4')
            object = new PlateformWood(0, 0);
        else if (c == '5')
            object = new PlateformWoodLeft(0, 0);
        else if (c == '6')
            object = new PlateformWoodRight(0, 0);
        else if (c == '7')
            object = new PlateformCloud(0, 0);
        else if (c == '8')
            object = new PlateformCloudLeft(0, 0);
        else if (c == '9')
            object = new PlateformCloudRight(0, 0);
        else if (c == 'a')
            object = new ACorn(0, 0);
        else if (c == 'b')
            object = new Nuts(0, 0);
        else if (c == 'c')
            object = new CoinRed(0, 0);
        else if (c == 'd')
            object = new CoinYellow(0, 0);
        else if (c == 'e')
            object = new Raven(0, 0, Engine.scalef(170), 0);
        else if (c == 'f')
            object = new Hedgehog(0, 0, Engine.scalef(170), 0);
        else if (c == 'g')
            object = new GoldenAnuts(0, 0);
        else if (c == 'h')
            object = new Heart(0, 0);
        else if (c == 'i')
            object = new MushroomEvil(0, 0);
        else if (c == 'j')
            object = new Star(0, 0);
        else if (c == 'k')
            object = new Wing(0, 0);
        else if (c == 'l')
            object = new AirJet(0, 0, 0, 0);
        else if (c == 'm')
            object = new PlateformGroundGround(0, 0, ScenePlay.actualTime);
        else if (c == 'n')
            object = new PlateformGroundHeart(0, 0, 0);
        else if (c == 'o')
            object = new PlateformRestoreX(0, 0);
        else if (c == 'p')
            object = new PlateformJump(0, 0);
        else if (c == 'q')
            object = new Life(0, 0);
        else if (c == 'r')
            object = new Water(0, 0, 0, 0);
        else if (c == 'u')
            object = new HedgehogStatic(0, 0);
        else if (c == 'w')
            object = new PlateformRestoreXGO(0, 0);
        else
        {
            assert false;
            object = null;
        }
        return object;
    }

    /**
     * Takes an idle object, or creates and tags a new one when the pool is empty. c must be one of
     * values, since other chars have no queue in the map.
     */
    public static CameraRelativeObject queueGet(char c)
    {
        CameraRelativeObject obj = queues.get(c).poll();

        if (obj == null)
        {
            obj = create(c);
            obj.type = c;
        }
        return obj;
    }

    /**
     * Places objects for every cell of map, up to column end (all columns for -1), at x = (col +
     * offset) times 20 and y = row times 20 plus addY, scaled. Air jets and water are built first
     * from copies of the map; their 'l' and 'r' cells place nothing in the loop below. Example:
     * offset 42, col 0, row 12 gives x 840 and y 80, in scaled units.
     */
    public static void generateFromTab(char[][] map, int end, int offset)
    {
        if (end == -1)
        {
            end = 9999999;
        }

        float resX = Engine.scalef(20);
        float resY = Engine.scalef(20);
        computeAirJets(map, end, offset);
        computeWater(map, end, offset);
        // Row count comes from map.length and column count from row 0, so the map must be
        // rectangular.
        for (int lg = 0; lg < map.length; lg++)
        {
            for (int col = 0; col < map[0].length && col < end; col++)
            {
                if (map[lg][col] == '1')
                {
                    PlateformGround obj = (PlateformGround) LevelGenerator.queueGet(map[lg][col]);
                    obj.setX(col * resX + offset * resX);
                    obj.setY(lg * resY + addY);

                    level.plateforms.add(obj);
                    level.addChild(obj);
                }
                if (map[lg][col] == '2')
                {
                    PlateformGroundLeft obj = (PlateformGroundLeft) LevelGenerator.queueGet(map[lg][col]);
                    obj.setX(col * resX + offset * resX);
                    obj.setY(lg * resY + addY);
                    level.plateforms.add(obj);
                    level.addChild(obj);
                }
                if (map[lg][col] == '3')
                {
                    PlateformGroundRight obj = (PlateformGroundRight) LevelGenerator.queueGet(map[lg][col]);
                    obj.setX(col * resX + offset * resX);
                    obj.setY(lg * resY + addY);
                    level.plateforms.add(obj);
                    level.addChild(obj);
                }
                if (map[lg][col] == '4')
                {
                    PlateformWood obj = (PlateformWood) LevelGenerator.queueGet(map[lg][col]);
                    obj.setX(col * resX + offset * resX);
                    obj.setY(lg * resY + addY);
                    level.plateforms.add(obj);
                    level.addChild(obj);
                }
                if (map[lg][col] == '5')
                {
                    PlateformWoodLeft obj = (PlateformWoodLeft) LevelGenerator.queueGet(map[lg][col]);
                    obj.setX(col * resX + offset * resX);
                    obj.setY(lg * resY + addY);
                    level.plateforms.add(obj);
                    level.addChild(obj);

                }
                if (map[lg][col] == '6')
                {
                    PlateformWoodRight obj = (PlateformWoodRight) LevelGenerator.queueGet(map[lg][col]);
                    obj.setX(col * resX + offset * resX);
                    obj.setY(lg * resY + addY);
                    level.plateforms.add(obj);
                    level.addChild(obj);

                }
                if (map[lg][col] == '7')
                {
                    PlateformCloud obj = (PlateformCloud) LevelGenerator.queueGet(map[lg][col]);
                    obj.setX(col * resX + offset * resX);
                    obj.setY(lg * resY + addY);
                    level.plateforms.add(obj);
                    level.addChild(obj);

                }
                if (map[lg][col] == '8')
                {
                    PlateformCloudLeft obj = (PlateformCloudLeft) LevelGenerator.queueGet(map[lg][col]);
                    obj.setX(col * resX + offset * resX);
                    obj.setY(lg * resY + addY);
                    level.plateforms.add(obj);
                    level.addChild(obj);

                }
                if (map[lg][col] == '9')
                {
                    PlateformCloudRight obj = (PlateformCloudRight) LevelGenerator.queueGet(map[lg][col]);
                    obj.setX(col * resX + offset * resX);
                    obj.setY(lg * resY + addY);
                    level.plateforms.add(obj);
                    level.addChild(obj);
                }
                if (map[lg][col] == 'a')
                {
                    ACorn obj = (ACorn) LevelGenerator.queueGet(map[lg][col]);
                    obj.setX(col * resX + offset * resX);
                    obj.setY(lg * resY + addY);
                    // Pooled collectibles keep the attracted and collected state of their last
                    // use, so both are cleared here along with the distance flag.
                    obj.setAttracted(false);
                    obj.setCollected(false);
                    obj.initializedAtDistance = false;
                    level.collectibles.add(obj);
                    level.addChild(obj);
                }
                if (map[lg][col] == 'b')
                {
                    Nuts obj = (Nuts) LevelGenerator.queueGet(map[lg][col]);
                    obj.setX(col * resX + offset * resX);
                    obj.setY(lg * resY + addY);
                    obj.setAttracted(false);
                    obj.setCollected(false);
                    obj.initializedAtDistance = false;
                    level.collectibles.add(obj);
                    level.addChild(obj);
                }
                if (map[lg][col] == 'c')
                {
                    CoinRed obj = (CoinRed) LevelGenerator.queueGet(map[lg][col]);
                    obj.setX(col * resX + offset * resX);
                    obj.setY(lg * resY + addY);
                    obj.setAttracted(false);
                    obj.setCollected(false);
                    obj.initializedAtDistance = false;
                    // Red coins also get reset() on every placement.
                    obj.reset();
                    level.collectibles.add(obj);
                    level.addChild(obj);
                }
                if (map[lg][col] == 'd')
                {
                    CoinYellow obj = (CoinYellow) LevelGenerator.queueGet(map[lg][col]);
                    obj.setX(col * resX + offset * resX);
                    obj.setY(lg * resY + addY);
                    obj.setAttracted(false);
                    obj.setCollected(false);
                    obj.initializedAtDistance = false;
                    level.collectibles.add(obj);
                    level.addChild(obj);
                }
                if (map[lg][col] == 'e')
                {
                    Raven obj = (Raven) LevelGenerator.queueGet(map[lg][col]);
                    obj.setX(col * resX + offset * resX);
                    obj.setY(lg * resY + addY);
                    // Clearing the flag lets initializeEnnemiesWhenAtGoodDistance reset this enemy
                    // again once the player comes near.
                    obj.initializedAtDistance = false;
                    level.actors.add(obj);
                    level.addChild(obj);
                }
                if (map[lg][col] == 'f')
                {
                    Hedgehog obj = (Hedgehog) LevelGenerator.queueGet(map[lg][col]);
                    obj.setX(col * resX + offset * resX);
                    obj.setY(lg * resY + addY);
                    obj.initializedAtDistance = false;
                    level.actors.add(obj);
                    level.addChild(obj);
                }
                if (map[lg][col] == 'g')
                {
                    GoldenAnuts obj = (GoldenAnuts) LevelGenerator.queueGet(map[lg][col]);
                    obj.setX(col * resX + offset * resX);
                    obj.setY(lg * resY + addY);
                    obj.initializedAtDistance = false;
                    obj.setAttracted(false);
                    obj.setCollected(false);
                    level.collectibles.add(obj);
                    level.addChild(obj);
                }
                if (map[lg][col] == 'h')
                {
                    Heart obj = (Heart) LevelGenerator.queueGet(map[lg][col]);
                    obj.setX(col * resX + offset * resX);
                    obj.setY(lg * resY + addY);
                    obj.setAttracted(false);
                    obj.setCollected(false);
                    obj.initializedAtDistance = false;
                    level.collectibles.add(obj);
                    level.addChild(obj);
                }
                if (map[lg][col] == 'i')
                {
                    MushroomEvil obj = (MushroomEvil) LevelGenerator.queueGet(map[lg][col]);
                    obj.setX(col * resX + offset * resX);
                    obj.setY(lg * resY + addY);
                    obj.setAttracted(false);
                    obj.setCollected(false);
                    obj.initializedAtDistance = false;
                    level.collectibles.add(obj);
                    level.addChild(obj);
                }
                if (map[lg][col] == 'j')
                {
                    Star obj = (Star) LevelGenerator.queueGet(map[lg][col]);
                    obj.setX(col * resX + offset * resX);
                    obj.setY(lg * resY + addY);
                    obj.setAttracted(false);
                    obj.setCollected(false);
                    obj.initializedAtDistance = false;
                    level.collectibles.add(obj);
                    level.addChild(obj);
                }
                if (map[lg][col] == 'k')
                {
                    Wing obj = (Wing) LevelGenerator.queueGet(map[lg][col]);
                    obj.setX(col * resX + offset * resX);
                    obj.setY(lg * resY + addY);
                    obj.setAttracted(false);
                    obj.setCollected(false);
                    obj.initializedAtDistance = false;
                    level.collectibles.add(obj);
                    level.addChild(obj);
                }
                if (map[lg][col] == 'l')
                {

                }
                if (map[lg][col] == 'm')
                {
                    PlateformGroundGround obj = (PlateformGroundGround) LevelGenerator.queueGet(map[lg][col]);
                    obj.setX(col * resX + offset * resX);
                    obj.setY(lg * resY + addY);
                    level.plateforms.add(obj);
                    level.addChild(obj);
                }
                if (map[lg][col] == 'o')
                {
                    PlateformRestoreX obj = (PlateformRestoreX) LevelGenerator.queueGet(map[lg][col]);
                    obj.setX(col * resX + offset * resX);
                    obj.setY(lg * resY + addY);
                    level.plateforms.add(obj);
                    level.addChild(obj);
                }
                if (map[lg][col] == 'p')
                {
                    PlateformJump obj = (PlateformJump) LevelGenerator.queueGet(map[lg][col]);
                    obj.setX(col * resX + offset * resX);
                    obj.setY(lg * resY + addY);
                    // A reused jump platform would keep its used state, so it is cleared on each
                    // placement.
                    obj.setUsed(false);
                    level.plateforms.add(obj);
                    level.addChild(obj);
                }
                if (map[lg][col] == 'q')
                {
                    Life obj = (Life) LevelGenerator.queueGet(map[lg][col]);
                    obj.setX(col * resX + offset * resX);
                    obj.setY(lg * resY + addY);
                    obj.setAttracted(false);
                    obj.setCollected(false);
                    obj.initializedAtDistance = false;
                    level.collectibles.add(obj);
                    level.addChild(obj);
                }
                if (map[lg][col] == 'u')
                {
                    HedgehogStatic obj = (HedgehogStatic) LevelGenerator.queueGet(map[lg][col]);
                    obj.setX(col * resX + offset * resX);
                    obj.setY(lg * resY + addY);
                    obj.initializedAtDistance = false;
                    level.actors.add(obj);
                    level.addChild(obj);
                }

                if (map[lg][col] == 'w')
                {
                    PlateformRestoreXGO obj = (PlateformRestoreXGO) LevelGenerator.queueGet(map[lg][col]);
                    obj.setX(col * resX + offset * resX);
                    obj.setY(lg * resY + addY);

                    // Both flags are re-armed on every placement, so a reused object starts like a
                    // new one for them.
                    obj.displayGO = true;
                    obj.displayedGO = false;
                    level.plateforms.add(obj);
                    level.addChild(obj);
                }
            }
        }
    }

    /**
     * Turns each rectangle of 'l' cells into one air jet, working on a copy so erasing finished
     * rectangles leaves the caller's map intact. From each 'l' found in row-major order, the
     * rectangle grows 2 cells at a time while the cells sampled every second row and column are
     * all 'l'; the covered cells are then set to '0' so they start no other jet. Example: a lone
     * 'l' at row 5, column 3 fails the first check, so one 40 by 40 scaled jet is placed there.
     */
    private static void computeAirJets(final char[][] _map, int width, int offset)
    {
        char[][] map = copyArray(_map);
        if (width == -1)
        {
            width = 9999999;
        }
        float resX = Engine.scalef(20);
        float resY = Engine.scalef(20);

        for (int lg = 0; lg < map.length; lg++)
        {
            for (int col = 0; col < map[0].length && col < width; col++)
            {
                if (map[lg][col] == 'l')
                {
                    // grow the air jet area by steps of 2 cells as long as it stays filled with 'l'
                    int actualCursorAddRight = 2;
                    int actualCursorAddDown = 2;

                    boolean cont = true;
                    while (cont)
                    {
                        // Growth may not pass the map's last column or row, nor column end when
                        // the call is bounded.
                        boolean allowRight = col + actualCursorAddRight < map[0].length ? true : false;
                        allowRight &= width != 9999999 ? col + actualCursorAddRight <= width : true;
                        boolean allowDown = lg + actualCursorAddDown <= (map.length - 1) && lg + actualCursorAddDown >= 0 ? true : false;

                        boolean downAndRight = false;
                        boolean right = false;
                        boolean down = false;

                        // With both directions in range only the diagonal step is tried; the
                        // right-only and down-only steps are tried only when the other direction
                        // is out of range.
                        if (allowRight && allowDown)
                            downAndRight = (checkPattern('l', lg, col, 2, lg + actualCursorAddDown, col + actualCursorAddRight, map));
                        else if (allowRight)
                            right = (checkPattern('l', lg, col, 2, (lg + actualCursorAddDown) - 2, col + actualCursorAddRight, map));
                        else if (allowDown)
                            down = (checkPattern('l', lg, col, 2, lg + actualCursorAddDown, col + actualCursorAddRight - 2, map));

                        if (downAndRight && allowRight && allowDown)
                        {
                            actualCursorAddRight += 2;
                            actualCursorAddDown += 2;

                            continue;
                        }
                        else if (right && allowRight)
                        {
                            actualCursorAddRight += 2;
                            continue;
                        }
                        else if (down && allowDown)
                        {
                            actualCursorAddDown += 2;
                            continue;
                        }

                        // Erases up to 2 cells short of the cursors, which is the area the last
                        // successful check covered.
                        fullFillPattern('0', lg, col, 2, lg + actualCursorAddDown - 2, col + actualCursorAddRight - 2, map);
                        cont = false;
                        if (EDITOR)
                        {
                            for (int lg2 = lg; lg2 <= lg + actualCursorAddDown - 2; lg2 += 2)
                            {
                                for (int col2 = col; col2 <= col + actualCursorAddRight - 2; col2 += 2)
                                {
                                    // Editor mode places one marker per sampled cell, without the
                                    // offset, into the platform list.
                                    AirJetEditor obj = new AirJetEditor(col2 * resX, lg2 * resY + addY);
                                    level.plateforms.add(obj);
                                    level.addChild(obj);
                                }
                            }
                        }
                        else
                        {
                            AirJet obj = (AirJet) LevelGenerator.queueGet('l');
                            // Size is each cursor in cells times 20 scaled, so cursors 4 and 2
                            // give an 80 by 40 jet.
                            obj.reset(col * resX + offset * resX, lg * resY + addY, ((int) resX) * actualCursorAddRight, ((int) resX) * actualCursorAddDown);
                            obj.type = 'l';
                            level.airJets.add(obj);
                            level.addChild(obj);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same scan for 'r' cells, but water only grows to the right and stays 2 cells, 40 scaled,
     * high. Example: 'r' at columns 0, 2 and 4 of one row grows the cursor to 6, erases columns 0
     * to 4 and becomes one 120-wide body.
     */
    private static void computeWater(final char[][] _map, int width, int offset)
    {
        char[][] map = copyArray(_map);
        if (width == -1)
        {
            width = 9999999;
        }
        float resX = Engine.scalef(20);
        float resY = Engine.scalef(20);
        for (int lg = 0; lg < map.length; lg++)
        {
            for (int col = 0; col < map[0].length && col < width; col++)
            {

                if (map[lg][col] == 'r')
                {
                    // water only grows to the right
                    int actualCursorAddRight = 2;
                    int actualCursorAddDown = 2;

                    boolean cont = true;
                    while (cont)
                    {
                        boolean allowRight = col + actualCursorAddRight < map[0].length ? true : false;
                        allowRight &= width != 9999999 ? col + actualCursorAddRight <= width : true;

                        boolean right = false;

                        if (allowRight)
                            right = (checkPattern('r', lg, col, 2, (lg + actualCursorAddDown) - 2, col + actualCursorAddRight, map));

                        if (right && allowRight)
                        {
                            actualCursorAddRight += 2;
                            continue;
                        }

                        fullFillPattern('0', lg, col, 2, lg + actualCursorAddDown - 2, col + actualCursorAddRight - 2, map);
                        cont = false;
                        if (EDITOR)
                        {
                            for (int lg2 = lg; lg2 <= lg + actualCursorAddDown - 2; lg2 += 2)
                            {
                                for (int col2 = col; col2 <= col + actualCursorAddRight - 2; col2 += 2)
                                {
                                    WaterEditor obj = new WaterEditor(col2 * resX, lg2 * resY + addY);
                                    level.plateforms.add(obj);
                                    level.addChild(obj);
                                }
                            }
                        }
                        else
                        {
                            Water obj = (Water) LevelGenerator.queueGet('r');
                            obj.reset(col * resX + offset * resX, lg * resY + addY, ((int) resX) * actualCursorAddRight, ((int) resX) * actualCursorAddDown);
                            obj.type = 'r';
                            level.waters.add(obj);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sizes every row by row 0, so the source must be rectangular and non-empty.
     */
    private static char[][] copyArray(final char[][] array)
    {
        char[][] newArray = new char[array.length][array[0].length];
        for (int lg = 0; lg < array.length; lg++)
        {
            for (int col = 0; col < array[0].length; col++)
            {
                newArray[lg][col] = array[lg][col];
            }
        }
        return newArray;
    }

    /**
     * Copies sizeOfMini columns starting at source column offset into destination starting at
     * destinationOffset, for every source row; destination needs at least as many rows.
     */
    private static void copyArrayIntoAtOffset(final char[][] array, int sizeOfMini, final char[][] destination, int offset, int destinationOffset)
    {
        for (int lg = 0; lg < array.length; lg++)
        {
            for (int col = 0; col < sizeOfMini; col++)
            {

                destination[lg][col + destinationOffset] = array[lg][col + offset];
            }
        }
    }

    /**
     * Linear search over the 29 pooled chars.
     */
    private static boolean inValues(char c)
    {
        boolean value = false;

        for (char cc : values)
        {
            if (cc == c)
                value = true;
        }

        return value;
    }

    /**
     * Returns the number of columns up to the last one holding a content char. The rightmost
     * object at column 9 gives 10, and a map with none gives 0.
     */
    static int getWidthOfArray(final char[][] array)
    {
        int length = 0;
        for (int lg = 0; lg < array.length; lg++)
            for (int col = 0; col < array[0].length; col++)
            {
                if (inValues(array[lg][col]))
                {
                    int newLength = col + 1;
                    if (newLength > length)
                        length = newLength;
                }
            }

        return length;
    }

    /**
     * Tests every size-th cell from (lg1, col1) to (lg2, col2) inclusive and stops at the first
     * mismatch. There is no bounds check; the callers' allowRight and allowDown keep the far
     * corner inside the map.
     */
    private static boolean checkPattern(char c, int lg1, int col1, int size, int lg2, int col2, final char[][] map)
    {
        for (int lg = lg1; lg <= lg2; lg += size)
        {
            for (int col = col1; col <= col2; col += size)
            {
                if (map[lg][col] != c)
                    return false;
            }
        }
        return true;
    }

    /**
     * Writes every cell of the inclusive rectangle; unlike checkPattern it does not step by size.
     */
    private static void fullFillPattern(char c, int lg1, int col1, int size, int lg2, int col2, char[][] map)
    {
        for (int lg = lg1; lg <= lg2; lg++)
        {
            for (int col = col1; col <= col2; col++)
            {
                map[lg][col] = c;
            }
        }
    }

    /**
     * Camera position in columns: a cameraX of -250 scaled gives -12.5.
     */
    public static float getActualScroll()
    {
        return ScenePlay.cameraX / Engine.scalef(20);
    }

    /**
     * Moves the camera by 20 scaled per unit, that is by whole cells.
     */
    public static void makeScroll(float x, float y)
    {
        ScenePlay.cameraX += Engine.scalef(20) * x;
        ScenePlay.cameraY += Engine.scalef(20) * y;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
    {

    }

    /**
     * The first index is the row, of which there are 24, and the second the column.
     */
    public static void setMap(int x, int y, char c)
    {
        empty_map[x][y] = c;
    }

    public static char getMap(int x, int y)
    {
        return empty_map[x][y];
    }

    /**
     * Editor values for the open pattern, set by load() and the new-pattern dialog and shown by
     * savePattern.
     */
    public static float actualRating = 1, actualRepeat = 1, actualDifficulty = 1;

    /**
     * Editor preview: takes the file names in the squirrel folder of the app's assets, moves to
     * the next one, and loads the file of that name through load(), which reads from external
     * storage. The index wraps to 0 when it reaches the length minus 2: with five names it runs 0,
     * 1, 2, 3, then 0. A failed load leaves the title updated but the map and Level unchanged.
     */
    public static void loadNextPattern(){
        String[] patterns = new String[0];
        try
        {
            patterns = Engine.getActivity().getAssets().list("squirrel");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        if (editor_showpatternsonly_actualnumber == -1)
        {
            editor_showpatternsonly_actualnumber = 0;
        }
        else if (editor_showpatternsonly_actualnumber == patterns.length - 2)
        {
            editor_showpatternsonly_actualnumber = 0;
        }
        else
        {
            editor_showpatternsonly_actualnumber++;
        }
        // The previous title text is freed before its replacement is created.
        if (patternName != null)
        {
            patternName.free();
        }
        patternName = Text.create(patterns[editor_showpatternsonly_actualnumber]);
        patternName.setStyle(App.style);
        editor_showpatternsonly_actualName = patterns[editor_showpatternsonly_actualnumber];
        LevelData ld = load(patterns[editor_showpatternsonly_actualnumber]);
        if (ld == null)
            return;
        empty_map = ld.empty;
        reInit();
        generateFromTab(empty_map, -1, 0);
    }
    /**
     * -1 means nothing shown yet, so the first call shows name 0.
     */
    public static int editor_showpatternsonly_actualnumber = -1;
    public static String editor_showpatternsonly_actualName = "";
    
    
    /**
     * Pattern numbers in the order loadLevelsFromFiles adds them.
     */
    static ArrayList<Integer> patternsSortedByDifficulty;
    /**
     * Index equals pattern number: 0 the start map, 1 the jump map, cached patterns from 2.
     */
    static Vector<LevelData> patterns;
    static Vector<String> levelNames;
    /**
     * Editor file browser over the squirrel folder on external storage, with an add-new entry
     * appended. Picking that entry asks for a name, starts from a blank TestMap, shows it and
     * saves it at once with rating, difficulty and repeat 1; picking a file asks for confirmation,
     * then loads and shows it.
     */
    public static void loadList()
    {
        AlertDialog.Builder ad = new AlertDialog.Builder(Engine.getContext());
        View v = LayoutInflater.from(Engine.getContext()).inflate(R.layout.showpatterns, null);
        ad.setView(v);
        ad.setCancelable(true);
        final ListView listView1;
        listView1 = (ListView) v.findViewById(R.id.listView1);
        Vector<String> strings = listFiles(Environment.getExternalStorageDirectory() + File.separator + "squirrel");
        String[] patterns = new String[strings.size() + 1];
        for (int i = 0; i < strings.size(); i++)
        {
            patterns[i] = strings.get(i);
        }
        patterns[strings.size()] = "add new !!";

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(Engine.getContext(), android.R.layout.simple_list_item_1, patterns);
        listView1.setAdapter(adapter);
        ad.show();
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> a, View v, int position, long id)
            {
                final String s = (String) listView1.getItemAtPosition(position);
                if (s.equals("add new !!"))
                {
                    final View alertDialogView = LayoutInflater.from(Engine.getContext()).inflate(R.layout.newlevel, null);
                    AlertDialog.Builder adb = new AlertDialog.Builder(Engine.getContext());
                    adb.setView(alertDialogView);
                    adb.setTitle("Voulez vous creer un nouveau pattern ?");
                    adb.setPositiveButton("OK", new OnClickListener()
                    {

                        public void onClick(DialogInterface dialog, int which)
                        {
                            EditText et = (EditText) alertDialogView.findViewById(R.id.EditText1);
                            TestMap t = new TestMap();
                            empty_map = t.map();
                            actualLevelName = et.getText().toString();
                            actualDifficulty = 1;
                            actualRating = 1;
                            reInit();
                            generateFromTab(empty_map, -1, 0);
                            save(actualLevelName, 1, 1, 1);
                        }
                    });
                    adb.setNegativeButton("Annuler", new OnClickListener()
                    {

                        public void onClick(DialogInterface dialog, int which)
                        {
                        }
                    });
                    adb.show();
                }
                else
                {
                    AlertDialog.Builder adb = new AlertDialog.Builder(Engine.getContext());
                    adb.setTitle("voulez vous charger le level suivant");
                    adb.setPositiveButton("OK", new OnClickListener()
                    {

                        public void onClick(DialogInterface dialog, int which)
                        {
                            LevelData ld = load(s);
                            if (ld == null)
                                return;
                            empty_map = ld.empty;
                            reInit();
                            generateFromTab(empty_map, -1, 0);
                        }
                    });
                    adb.setNegativeButton("no", null);
                    adb.show();
                }
            }
        });
    }

    /**
     * Returns bare names, not paths, skipping any ending in .svn; a missing folder yields an empty
     * vector because File.list() returns null.
     */
    public static Vector<String> listFiles(String path)
    {
        Vector<String> result = new Vector<String>();
        File dir = new File(path);
        String[] children = dir.list();
        if (children != null)
        {
            for (int i = 0; i < children.length; i++)
            {
                if (!children[i].endsWith(".svn"))
                    result.add(children[i]);
            }
        }
        return result;
    }
    
    /**
     * Writes empty_map, bonus_map and peaks_map as one gzipped, serialized LevelData under
     * squirrel on external storage, creating folder and file when missing. Ratings are truncated
     * to int, so 3.5 stars save as 3, and the width is the last used column plus one. An
     * IOException ends the save without any report.
     */
    public static void save(String levelname, float rating, float difficulty, float repeat)
    {
        try
        {
            final File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "squirrel");
            if (!dir.exists())
                if (!dir.mkdir())
                {
                }
            final File file = new File(dir, levelname);
            if (!(file.exists()))
                if (!file.createNewFile())
                {
                }
            // load() reads this back through the same layers, file then gzip then object stream,
            // so the two must stay in step.
            final LevelData data = new LevelData(empty_map, bonus_map, peaks_map);
            data.rating = (int) rating;
            data.difficulty = (int) difficulty;
            data.repeatitivity = (int) repeat;
            data.width = getWidthOfArray(empty_map);

            debugLevel(data);

            FileOutputStream fos = new FileOutputStream(file);
            GZIPOutputStream gz = new GZIPOutputStream(fos);
            ObjectOutputStream oos = new ObjectOutputStream(gz);
            oos.writeObject(data);
            oos.flush();
            oos.close();
            gz.close();
            fos.close();
        }
        catch (IOException e)
        {
        }
    }

    /**
     * Reads 24 rows and data.width columns of data.empty, so the map needs at least 24 rows.
     */
    private static void debugLevel(LevelData data)
    {
        for (int i = 0; i < 24; i++)
        {
            StringBuilder s = new StringBuilder();
            for (int j = 0; j < data.width; j++)
            {
                s.append(data.empty[i][j]);
                s.append("--");
            }
        }
    }

    /**
     * Reads "squirrel/<name>" from external storage, where save() writes it, in its format. As
     * side effects it sets the bonus and peaks maps, the name and the three ratings. On any failure
     * it returns null.
     */
    public static LevelData load(String levelname)
    {
        LevelData data;
        try
        {
            InputStream fileStream = new FileInputStream(new File(Environment.getExternalStorageDirectory() + File.separator + "squirrel", levelname));
            GZIPInputStream gzipin = new GZIPInputStream(fileStream);
            ObjectInputStream ois = new ObjectInputStream(gzipin);
            data = (LevelData) ois.readObject();
            // These run only after readObject succeeds, so a failed load leaves the previous maps,
            // name and ratings in place.
            bonus_map = data.bonus;
            peaks_map = data.peaks;
            actualLevelName = levelname;
            actualRating = data.rating;
            actualDifficulty = data.difficulty;
            actualRepeat = data.repeatitivity;
            ois.close();
            gzipin.close();
            fileStream.close();
        }
        catch (Exception e)
        {
            assert false;
            data = null;
        }
        return data;
    }

    /**
     * Resets the editor to a fresh 24 by 144 grid whose default chars match no object char, so it
     * shows empty. If a pattern name is set it also offers to delete that file, using the name
     * shown in the dialog when OK is pressed.
     */
    public static void clear2()
    {
        empty_map = new char[24][144];
        reInit();
        generateFromTab(empty_map, -1, 0);
        if (actualLevelName != null)
        {
            final View alertDialogView = LayoutInflater.from(Engine.getContext()).inflate(R.layout.deletelevel, null);
            AlertDialog.Builder adb = new AlertDialog.Builder(Engine.getContext());
            adb.setView(alertDialogView);
            final TextView et = (TextView) alertDialogView.findViewById(R.id.TextView2);
            et.setText(actualLevelName.toString());
            adb.setTitle(actualLevelName);
            adb.setPositiveButton("OK", new OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {

                    TextView et = (TextView) alertDialogView.findViewById(R.id.TextView2);
                    String name = et.getText().toString();
                    deletePatternFile(name);
                }
            });
            adb.setNegativeButton("Annuler", new OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                }
            });
            adb.show();
        }
    }

    public static void deletePatternFile(String name)
    {
        final File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "squirrel");
        if (!dir.exists())
            if (!dir.mkdir())
            {
            }
        // An empty or null name deletes nothing.
        if ((name == null) || (name.equals("")))
        {

        }
        else
        {
            final File file = new File(dir, name);
            if (!file.delete())
            {
            }
        }
    }

    /**
     * Editor save dialog, prefilled with the open pattern's name and ratings when one is set. OK
     * with an empty name saves nothing; otherwise the name becomes actualLevelName and save()
     * receives the three rating bar values.
     */
    public static void savePattern()
    {
        final View alertDialogView = LayoutInflater.from(Engine.getContext()).inflate(R.layout.savelevel, null);
        AlertDialog.Builder adb = new AlertDialog.Builder(Engine.getContext());
        adb.setView(alertDialogView);
        adb.setTitle("Voulez vous sauvez le pattern sous ce nom ?");
        final EditText et = (EditText) alertDialogView.findViewById(R.id.EditText1);
        final RatingBar rating = (RatingBar) alertDialogView.findViewById(R.id.ratingBarRating);
        final RatingBar diff = (RatingBar) alertDialogView.findViewById(R.id.ratingBarDifficulty);
        final RatingBar repeat = (RatingBar) alertDialogView.findViewById(R.id.ratingBarRepeat);
        if (actualLevelName != null)
        {
            et.setText(actualLevelName);
            rating.setRating(actualRating);
            diff.setRating(actualDifficulty);
            rating.setRating(actualRating);
            repeat.setRating(actualRepeat);
        }
        adb.setPositiveButton("OK", new OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                EditText et = (EditText) alertDialogView.findViewById(R.id.EditText1);
                if (!et.getText().toString().equals(""))
                {
                    actualLevelName = et.getText().toString();
                    save(actualLevelName, rating.getRating(), diff.getRating(), repeat.getRating());
                }
            }
        });
        adb.setNegativeButton("Annuler", new OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });
        adb.show();
    }

    /**
     * Takes a heart ground platform from the 'n' pool, which generateFromTab never places, and
     * puts it at the bottom: y is the virtual height minus 40 scaled, with the given width. It
     * joins the platform list, so purge later returns it to the 'n' pool.
     */
    public static PlateformGroundHeart addPlateformGroundHeart(float x, int newWidth)
    {
        PlateformGroundHeart obj = (PlateformGroundHeart) LevelGenerator.queueGet('n');
        obj.set(x, Engine.getVirtualHeight() - Engine.scalef(40), newWidth);
        level.plateforms.add(obj);
        level.addChild(obj);
        return obj;
    }
}
