/*
 * Runs the player character in the flying-squirrel game: a phase machine that moves the actor each
 * frame, handles touches, and drives the camera, HUD, sounds and power-ups. Each frame,
 * onActionProc moves the actor according to the current phase. Every vertical or horizontal move
 * is split into steps of at most 5 units through splitGoDown/splitGoRight. Each step asks
 * collideWithPlateformsUpToDown/LeftToRight how far it may go, and those checks can also switch
 * phase when a special plateform is touched. changePhaseTo applies the entry actions of a phase
 * (sounds, animation, timer resets) and refuses some transitions. changeSpeed turns the static
 * speedFactor into phase durations, gravities and power-up timings. State shared with other
 * classes lives in static fields of ScenePlay, LevelGenerator, PowerupManager and this class
 * (speedFactor, timeShiftWeather).
 */
package com.jalreto.game.flyingsquirrel.actors;

import com.elrinix.Engine;
import com.elrinix.Layer;
import com.elrinix.LayerManager;
import com.elrinix.math.Point;
import com.jalreto.game.flyingsquirrel.App;
import com.jalreto.game.flyingsquirrel.Sfx;
import com.jalreto.game.flyingsquirrel.actors.collectibles.Collectible;
import com.jalreto.game.flyingsquirrel.actors.collectibles.Collectible.COL_TYPE;
import com.jalreto.game.flyingsquirrel.actors.collectibles.bonus.Life;
import com.jalreto.game.flyingsquirrel.actors.plateforms.AirJet;
import com.jalreto.game.flyingsquirrel.actors.plateforms.Plateform;
import com.jalreto.game.flyingsquirrel.background.BackGround;
import com.jalreto.game.flyingsquirrel.background.BackGroundManager;
import com.jalreto.game.flyingsquirrel.background.BackGroundManager.TIMESHIFT;
import com.jalreto.game.flyingsquirrel.bounding.BoundingBox;
import com.jalreto.game.flyingsquirrel.bounding.BoundingShape;
import com.jalreto.game.flyingsquirrel.bounding.BoundingTriangle;
import com.jalreto.game.flyingsquirrel.bounding.BoundingTriangle.TRIANGLETYPE;
import com.jalreto.game.flyingsquirrel.bounding.PositionableLayer;
import com.jalreto.game.flyingsquirrel.hud.Hud;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;
import com.jalreto.game.flyingsquirrel.particles.Particle;
import com.jalreto.game.flyingsquirrel.particles.ParticleEmitter;
import com.jalreto.game.flyingsquirrel.particles.ParticleSystem;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;
import com.jalreto.game.flyingsquirrel.utils.Timer;

import java.util.Vector;

/**
 * Actor for the player (or an editor test run), with touch input through onTouch and per-frame
 * logic through onActionProc.
 */
public class VirtualPlayer extends Actor
{

    /**
     * Animation ids; they key both the sequences map and the bb map of bounding shapes.
     */
    public final static int ANIM_COURSE = 0;
    public final static int ANIM_DEFAITE = 1;
    public final static int ANIM_DOUBLESAUT = 2;
    public final static int ANIM_SAUT = 3;
    public final static int ANIM_VOL = 4;
    /**
     * Current phase; in the shown code only changePhaseTo assigns it. Its default 0 equals
     * PHASE_INTRO, which matters because changePhaseTo ignores a change to the phase already set.
     */
    public int phase;
    public final static int PHASE_INTRO = 0;
    public final static int PHASE_RUN = 1;
    public final static int PHASE_JUMP = 2;
    public final static int PHASE_DEATH_JUMP = 3;
    public final static int PHASE_FALL = 4;
    public final static int PHASE_AIRJET = 5;
    public final static int PHASE_AIRJET_FLOAT = 6;
    public final static int PHASE_DOUBLE_JUMP = 7;
    public final static int PHASE_FLY = 8;
    public final static int PHASE_FLY_JUMP = 9;
    public final static int PHASE_JUMP_FALL = 10;
    /**
     * Entered when a jump plateform is touched; lasts changeLevelDuration, then returns to
     * PHASE_RUN.
     */
    private final static int PHASE_CHANGE_LEVEL = 11;
    public final static int PHASE_DEATH_FALL = 12;
    public final static int PHASE_FLY_RESCUE = 13;

    /**
     * Bounds in ms for the random duration of a time-of-day transition picked in changeWeather.
     */
    public final static float timeShiftWeatherMin = 6000;
    public final static float timeShiftWeatherMax = 15000;
    /**
     * Duration of the last time-of-day transition; the starting 5000 lies below the minimum until
     * changeWeather first runs.
     */
    public static float timeShiftWeather = 5000;
    /**
     * Static, so it is shared by every instance and survives between games. It multiplies the
     * forward speed and the gravities and divides the phase and power-up durations. The
     * constructor sets it only when App.difficulty is 0.
     */
    public static float speedFactor;
    /**
     * jumpSpeedAdd holds the ms spent so far in the current timed phase, and jumpSpeedAddLast the
     * same value one frame earlier. Each movement formula needs both ends of the frame interval.
     */
    public float jumpSpeed;
    public float jumpSpeedAddLast;
    public float jumpSpeedAdd;
    /**
     * moveX is the negated horizontal distance actually moved this frame, the form updateCamera
     * expects; moveY is the rise of this frame.
     */
    float moveX, moveY;
    /**
     * Sum of the vertical steps taken in PHASE_JUMP; reset when entering PHASE_JUMP or
     * PHASE_JUMP_FALL.
     */
    float cumulatedDistanceJump;
    /**
     * Set true only on entering PHASE_JUMP. PHASE_JUMP_FALL and PHASE_FALL leave it as it is, so a
     * jump followed by a fall still allows one double jump. Walking off a plateform from PHASE_RUN
     * does not allow one, because RUN clears the flag.
     */
    boolean canDoubleJump;
    /**
     * Costume ids; the constructor picks the sprite layer set from them.
     */
    public final static int ADDON_NO = 0;
    public final static int ADDON_SAMOURAI = 1;
    public final static int ADDON_FETEBLEU = 2;
    public final static int ADDON_FETEJAUNE = 3;
    public final static int ADDON_MAGICIEN = 4;
    public final static int ADDON_AFRO = 5;
    public final static int ADDON_COURONNE = 6;
    public final static int ADDON_SULTAN = 7;
    int cursor;
    float cameraMove;
    int lastPhase;

    /**
     * In testing mode (editor), no faces or bubble particles are created, play starts in
     * PHASE_RUN, and leaving the screen returns to the editor.
     */
    boolean testing = false;

    /**
     * Phase durations in ms. changeSpeed recomputes all but timeDeathMax as the base value /
     * speedFactor.
     */
    float timeJumpMax = 320;
    float timeDoubleJumpMax = 190;
    float timeFallJumpMax = 320;
    float timeJumpFlyMax = 200;
    float timeJumpFlyRescueMax = 250;
    float timeDeathMax = 350;

    /**
     * Displacements in scaled units per 16 ms of frame time; a positive value moves down, a
     * negative one up. changeSpeed recomputes them, so these initial values are replaced right in
     * the constructor (GRAVITY_FLY_JUMP becomes -4.1 scaled times speedFactor).
     */
    float GRAVITY = Engine.scalef(5.66f);
    float GRAVITY_JUMP = Engine.scalef(5.66f);
    float GRAVITY_DEATH = -Engine.scalef(2.5f);
    float GRAVITY_DOUBLE_JUMP = Engine.scalef(6f);
    float GRAVITY_JUMP_FALL = Engine.scalef(5.66f);
    float GRAVITY_FLY = Engine.scalef(2);
    float GRAVITY_FLY_JUMP = -Engine.scalef(2.1f);
    float GRAVITY_FLY_RESCUE = -Engine.scalef(8f);
    float JUMP_SPEED_DEATH = -Engine.scalef(15);
    /**
     * Upward push of an air jet per 24 ms of frame time.
     */
    float AIRJET_FORCE = Engine.scalef(-5f);


    /**
     * True while the actor is more than half a screen plus 100 scaled units above the top; touches
     * are ignored then.
     */
    private boolean tooHigh;
    Faces faces;
    /**
     * Makes the HUD ready/go animation start only on the first intro frame.
     */
    private boolean phaseIntroReadyGo = false;
    ParticleEmitter pe;
    float interpolatedCameraY;
    float realCameraY;
    float YMAXJUMP = -1;
    long TIME_ACTION;
    static final float readyGoDuration = 3000;
    /**
     * Length in ms of PHASE_CHANGE_LEVEL, and also the window after a level change during which
     * jump plateforms are ignored.
     */
    final static float changeLevelDuration = 3000;

    /**
     * State of countCollectibles: the start time of a run of quick pickups, its count, and the
     * count at which it restarts.
     */
    private int numberCollectiblesMax = 5;

    private final float delayBetweenCollectibles = 500;
    private long timeCollectibles;
    private int numberCollectibles;
    /**
     * Combo tracking: up to numberOfSeries series run at once. Each series opens on a pickup and
     * counts later pickups for timeForComplete ms. A series that reaches
     * numberOfCollectibleForComplete starts a combo window.
     */
    final int numberOfCollectibleForComplete = 12;
    int numberOfSeries = 10;
    final float timeForComplete = 5000;
    long[] timeStartSerie = new long[numberOfSeries];
    int[] numberOfCollectibleInTheSerie = new int[numberOfSeries];
    boolean[] usedSerie = new boolean[numberOfSeries];
    /**
     * Gold given per coin. Only the multiplier branches set it, and nothing here sets it back, so
     * it keeps the last value assigned.
     */
    int coins=1;
    /**
     * Length of a combo window in ms; changeSpeed sets it to 3000 / speedFactor.
     */
    long DELAY_COMBO = 3000;



    long timeJUMP;
    /**
     * Time the last level change started; 0 before any level change.
     */
    private long timeChangeLevel;
    /**
     * Time the weather clock was last reset; 0 means it has not started yet.
     */
    long lastTimeChangeWeather;
    /**
     * End time of the current combo window; pickups before it count as combo pickups.
     */
    long timeToComboStop;
    /**
     * isInAirJet is true from entering PHASE_AIRJET until the first frame without any jet overlap.
     * The other flag lets only one jet push the actor per frame.
     */
    boolean isInAirJet = false;
    boolean alreadyInOneAirJetNotTwoOneUPOnly = false;


    /**
     * After a lost life (or a fall rescue), further life losses are ignored for this many ms.
     */
    final float REMOVE_A_LIFE_DELAY = 3000;
    long lastTimeRemoveALife;

    ParticleSystem particleSystemBubbles;

    Layer virtualPlayerLayer;
    /**
     * Holds the power-up state (star, wing) read during collisions and movement; updated first in
     * every frame.
     */
    PowerupManager powerupManager;

    /**
     * Builds the costume's animations and sizes the actor from its first run frame. It then sets
     * up the collision box and the power-up manager, and, outside testing, the face overlay and
     * bubble particles. It picks the starting phase and derives speedFactor from the level
     * LevelGenerator starts at. The order matters: changePhaseTo touches particleSystemBubbles and
     * powerupManager, so both exist before it runs.
     */
    public VirtualPlayer(int X, int Y, int addon, boolean testing)
    {
        super(X, Y, true);
        virtualPlayerLayer = LayerManager.get(206);
        name = "player";
        AI = AI_TYPE.PLAYER;
        actorType = Actor.ACTOR_TYPE.PLAYER;
        // sprite layers per addon: run x2, defeat x2, double jump x4, jump, fly x2
        if(addon==ADDON_NO)
        {
            createAnims((short)206,(short)207,
                    (short)226,(short)227,
                    (short)242,(short)243,(short)244,(short)245,
                    (short)246,(short)254,(short)255);
            // The actor's size is taken from the first run frame, which createAnims has just
            // registered under its layer id.
            width = sprites.get(206).layer.getWidth();
            height = sprites.get(206).layer.getHeight();
        }

        if(addon==ADDON_AFRO)
        {
            createAnims((short)208,(short)209,
                    (short)228,(short)229,
                    (short)242,(short)243,(short)244,(short)245,
                    (short)247,(short)256,(short)257);
            width = sprites.get(208).layer.getWidth();
            height = sprites.get(208).layer.getHeight();
        }

        if(addon==ADDON_COURONNE)
        {
            createAnims((short)210,(short)211,
                    (short)230,(short)231,
                    (short)242,(short)243,(short)244,(short)245,
                    (short)248,(short)258,(short)259);
            width = sprites.get(210).layer.getWidth();
            height = sprites.get(210).layer.getHeight();
        }


        if(addon==ADDON_FETEBLEU)
        {
            createAnims((short)212,(short)213,
                    (short)232,(short)233,
                    (short)242,(short)243,(short)244,(short)245,
                    (short)249,(short)260,(short)261);
            width = sprites.get(212).layer.getWidth();
            height = sprites.get(212).layer.getHeight();
        }

        if(addon==ADDON_FETEJAUNE)
        {
            createAnims((short)214,(short)215,
                    (short)234,(short)235,
                    (short)242,(short)243,(short)244,(short)245,
                    (short)250,(short)262,(short)263);
            width = sprites.get(214).layer.getWidth();
            height = sprites.get(214).layer.getHeight();
        }

        if(addon==ADDON_MAGICIEN)
        {
            createAnims((short)216,(short)217,
                    (short)236,(short)237,
                    (short)242,(short)243,(short)244,(short)245,
                    (short)251,(short)264,(short)265);
            width = sprites.get(216).layer.getWidth();
            height = sprites.get(216).layer.getHeight();
        }

        if(addon==ADDON_SAMOURAI)
        {
            createAnims((short)218,(short)219,
                    (short)238,(short)239,
                    (short)242,(short)243,(short)244,(short)245,
                    (short)252,(short)266,(short)267);
            width = sprites.get(218).layer.getWidth();
            height = sprites.get(218).layer.getHeight();
        }

        if(addon==ADDON_SULTAN)
        {
            createAnims((short)220,(short)221,
                    (short)240,(short)241,
                    (short)242,(short)243,(short)244,(short)245,
                    (short)253,(short)268,(short)269);
            width = sprites.get(220).layer.getWidth();
            height = sprites.get(220).layer.getHeight();
        }

        // Shows the run animation even though the intro phase entry below does not run.
        playSequence(ANIM_COURSE);

        createBoundings();

        lastY = Y;


        // Created before any changePhaseTo call, since PHASE_CHANGE_LEVEL calls disableAllBonuses
        // on it and every frame calls onAction on it.
        powerupManager = new PowerupManager(this);
        this.testing = testing;
        if (!testing)
        {
            faces = new Faces();
            addChild(faces);
            createParticles();
            faces.noface();
            // phase already holds 0, which is PHASE_INTRO, so this call returns at the same-phase
            // check and no entry action runs; the run animation set above stays.
            changePhaseTo(PHASE_INTRO);
        }
        else
        {
            // oldPhase is 0 here, so the landing sound is not played.
            changePhaseTo(VirtualPlayer.PHASE_RUN);
        }
        // Example: at difficulty 0, starting at level 8 without speedReducer gives 1.24;
        // changeSpeed then gives timeJumpMax = 320 / 1.24, about 258 ms. At other difficulties
        // speedFactor keeps the value a previous game left in the static field.
        if (App.difficulty == 0)
        {
            if(LevelGenerator.startAtLevel12)
            {
                if(LevelGenerator.speedReducer)
                {
                    speedFactor = 1.18f;
                }
                else
                {
                    speedFactor = 1.27f;
                }

            }
            else if(LevelGenerator.startAtLevel8)
            {
                if(LevelGenerator.speedReducer)
                {
                    speedFactor = 1.12f;
                }
                else
                {
                    speedFactor = 1.24f;
                }

            }
            else if(LevelGenerator.startAtLevel4)
            {
                if(LevelGenerator.speedReducer)
                {
                    speedFactor = 1.06f;
                }
                else
                {
                    speedFactor = 1.12f;
                }
            }
            else
            {
                speedFactor = 1f;
            }
        }
        // Called with false: it only derives timings and gravities from speedFactor and clamps it,
        // with no increase and no acceleration sound.
        changeSpeed(false);
    }

    /**
     * Sets up the bubble trail; it emits only in PHASE_RUN, as changePhaseTo starts and stops it,
     * and onActionProc moves its emitter under the actor each frame.
     */
    private void createParticles()
    {

        particleSystemBubbles = new ParticleSystem();
        particleSystemBubbles.rate = 50;
        particleSystemBubbles.emitDuration = 999999;
        // Angles in radians, from 2.5π/3 to 4π/3, that is 150° to 240°.
        particleSystemBubbles.maxAngle = (float) Math.PI * 4f / 3f;
        particleSystemBubbles.minAngle = (float) Math.PI * 2.5f / 3f;
        particleSystemBubbles.minSize = 10;
        particleSystemBubbles.maxSize = 30;
        particleSystemBubbles.maxSpeed = Engine.scalei(5);
        particleSystemBubbles.minSpeed = Engine.scalei(5);
        particleSystemBubbles.particleUpdateRate = 50;
        particleSystemBubbles.maxDuration = 200;
        particleSystemBubbles.minDuration = 400;

        // A fixed pool of 20 particles is reused for the whole run.
        for (int i = 0; i < 20; i++)
        {
            particleSystemBubbles.addParticle(new Particle(128));
        }
        // Created at the actor's spawn point and moved to the actor's center, 43 scaled units
        // lower, every frame.
        pe = new ParticleEmitter(X, Y);
        particleSystemBubbles.setParticleEmitter(pe);
        addChild(particleSystemBubbles);
    }

    /**
     * Only detaches the particle system; deAllocate still frees it later.
     */
    public void removeParticlesRun()
    {
        removeChild(particleSystemBubbles);
    }

    /**
     * Registers five animation sequences keyed by the ANIM ids. Every frame layer is stored in
     * sprites under its own layer id, so layers 242 to 245, which every costume shares, use the
     * same keys for every costume. Each sequence gets one offset Point per frame, then a count
     * equal to the number of frames, then a timing value.
     */
    private void createAnims(short course01, short course02,
                             short defaite01, short defaite02, short doublesaut1, short doublesaut2,
                             short doublesaut3, short doublesaut4, short saut, short vol1, short vol2)
    {

        int[] layersANIM_COURSE =
                new int[] {course01, course02, };
        Point[] relAddsANIM_COURSE =
                new Point[] { new Point(0, 0), new Point(0, 0), };


        // Two run frames, both drawn without offset.
        Sequence seqANIM_COURSE =
                new Sequence(
                        ANIM_COURSE,
                        layersANIM_COURSE,
                        relAddsANIM_COURSE,
                        2,
                        125);

        // Key and layer id are the same value, which lets the constructor read the size back with
        // sprites.get(course01).
        sprites.put((int) course01, new PositionableLayer(0, 0, course01));
        sprites.put((int) course02, new PositionableLayer(0, 0, course02));

        sequences.put(ANIM_COURSE, seqANIM_COURSE);

        int[] layersANIM_DEFAITE =
                new int[] {defaite01, defaite02};
        Point[] relAddsANIM_DEFAITE =
                new Point[] { new Point(0, 0), new Point(0, 0)};


        Sequence seqANIM_DEFAITE =
                new Sequence(
                        ANIM_DEFAITE,
                        layersANIM_DEFAITE,
                        relAddsANIM_DEFAITE,
                        2,
                        250);

        sprites.put((int) defaite01, new PositionableLayer(0, 0, defaite01));
        sprites.put((int) defaite02, new PositionableLayer(0, 0, defaite02));

        sequences.put(ANIM_DEFAITE, seqANIM_DEFAITE);

        int[] layersANIM_DOUBLESAUT =
                new int[] { doublesaut1, doublesaut2, doublesaut3, doublesaut4 };
        // Double-jump frames are drawn 30 scaled units right and 38 down from the actor position;
        // the single jump frame uses (0, 25) and the fly frames (-55, 30).
        Point[] relAddsANIM_DOUBLESAUT =
                new Point[] { new Point(Engine.scalei(30), Engine.scalei(38)), new Point(Engine.scalei(30), Engine.scalei(38)), new Point(Engine.scalei(30), Engine.scalei(38)), new Point(Engine.scalei(30), Engine.scalei(38)) };


        Sequence seqANIM_DOUBLESAUT =
                new Sequence(
                        ANIM_DOUBLESAUT,
                        layersANIM_DOUBLESAUT,
                        relAddsANIM_DOUBLESAUT,
                        4,
                        50);

        sprites.put((int) doublesaut1, new PositionableLayer(0, 0, doublesaut1));
        sprites.put((int) doublesaut2, new PositionableLayer(0, 0, doublesaut2));
        sprites.put((int) doublesaut3, new PositionableLayer(0, 0, doublesaut3));
        sprites.put((int) doublesaut4, new PositionableLayer(0, 0, doublesaut4));

        sequences.put(ANIM_DOUBLESAUT, seqANIM_DOUBLESAUT);

        int[] layersANIM_SAUT =
                new int[] { saut };
        Point[] relAddsANIM_SAUT =
                new Point[] { new Point(0, Engine.scalei(25)) };


        Sequence seqANIM_SAUT =
                new Sequence(
                        ANIM_SAUT,
                        layersANIM_SAUT,
                        relAddsANIM_SAUT,
                        1,
                        250);

        sprites.put((int) saut, new PositionableLayer(0, 0, saut));


        sequences.put(ANIM_SAUT, seqANIM_SAUT);

        int[] layersANIM_VOL =
                new int[] { vol1, vol2 };
        Point[] relAddsANIM_VOL =
                new Point[] { new Point(Engine.scalei(-55), Engine.scalei(30)), new Point(Engine.scalei(-55), Engine.scalei(30)), };


        Sequence seqANIM_VOL =
                new Sequence(
                        ANIM_VOL,
                        layersANIM_VOL,
                        relAddsANIM_VOL,
                        2,
                        250);

        sprites.put((int) vol1, new PositionableLayer(0, 0, vol1));
        sprites.put((int) vol2, new PositionableLayer(0, 0, vol2));


        sequences.put(ANIM_VOL, seqANIM_VOL);

    }

    /**
     * Gives every animation the same collision shape, so switching sequence never changes the
     * hitbox.
     */
    private void createBoundings()
    {

        Vector<BoundingShape> runBoxes = new Vector<BoundingShape>();
        int bShape = 1;
        if (bShape == 0)
        {
            runBoxes.add(new BoundingBox(0, 0,
                    sprites.get(ANIM_COURSE).layer.getWidth(), sprites.get(ANIM_COURSE).layer.getHeight()));
        }
        else if (bShape == 1)
        {
            // With bShape fixed at 1, the shape is a copy of the level's player box, so changes to
            // it do not reach LevelGenerator.playerBB.
            runBoxes.add(LevelGenerator.playerBB.makeCopy( ));
        }
        else if (bShape == 2)
        {
            runBoxes.add(new BoundingTriangle(0, 0,
                    sprites.get(ANIM_COURSE).layer.getWidth(), sprites.get(ANIM_COURSE).layer.getHeight(), TRIANGLETYPE.CORNER_UPLEFT));
        }

        // One shared Vector is stored under all five keys.
        bb.put(ANIM_COURSE, runBoxes);
        bb.put(ANIM_DEFAITE, runBoxes);
        bb.put(ANIM_DOUBLESAUT, runBoxes);
        bb.put(ANIM_SAUT, runBoxes);
        bb.put(ANIM_VOL, runBoxes);

        // Selects the shape list of ANIM_COURSE (key 0); updateBounding places it at the current
        // position.
        actualBB = 0;
        updateBounding();
    }

    /**
     * Maps a tap to a phase change: RUN starts a jump, JUMP starts a double jump, and any fly
     * phase starts or restarts a fly jump. JUMP_FALL and FALL allow a double jump only if
     * canDoubleJump is still set. Taps in other phases (air jet, double jump, level change) do
     * nothing.
     */
    public void onTouch()
    {

        if (phase == PHASE_INTRO || phase == PHASE_DEATH_JUMP || phase == PHASE_DEATH_FALL|| tooHigh)
        {
            return;
        }
        if (phase == PHASE_RUN)
        {

            changePhaseTo(PHASE_JUMP);
        }
        else if (phase == PHASE_JUMP)
        {
            changePhaseTo(PHASE_DOUBLE_JUMP); 
        }
        else if(phase==PHASE_FLY)
        {
            changePhaseTo(PHASE_FLY_JUMP);
        }
        else if(phase==PHASE_FLY_JUMP)
        {
            // Allowed although it is the same phase, because changePhaseTo lets FLY_JUMP restart
            // and reset its timers, so each tap gives a new rise.
            changePhaseTo(PHASE_FLY_JUMP);
        }
        else if(phase==PHASE_FLY_RESCUE)
        {
            changePhaseTo(PHASE_FLY_JUMP);
        }
        else if (phase == VirtualPlayer.PHASE_JUMP_FALL && canDoubleJump == true )
        {
            changePhaseTo(PHASE_DOUBLE_JUMP);
        }
        else if (phase == VirtualPlayer.PHASE_FALL && canDoubleJump == true )
        {
            changePhaseTo(PHASE_DOUBLE_JUMP);
        }
    }

    /**
     * One frame of the player's logic. The order is: update power-ups and overlays, collide with
     * collectibles, enemies and jets, move vertically by phase, handle falling out of the level or
     * off screen, auto-scroll right, then move the camera.
     */
    @Override
    public void onActionProc()
    {

        super.onActionProc();
        // during the intro, frames with a too large time step are skipped
        if (Timer.getTPF() <= 100 || phase != PHASE_INTRO)
        {

            // Done first so the star and wing flags are current for the collision and movement
            // code below.
            powerupManager.onAction();
            if (!testing)
            {
                // Places the face overlay at the actor's lower-right corner in screen coordinates.
                faces.setPosition(getXCameraRelative() + width, getYCameraRelative() + height);
                pe.setCoord(getCenterX(), getCenterY() + Engine.scalei(43));
                // The first frame starts the weather clock instead of changing the weather.
                if (lastTimeChangeWeather == 0)
                {
                    lastTimeChangeWeather = Timer.currentTimeMillis();
                }
                // After 70000 ms the time of day advances. If a background shift is still running,
                // the clock is not reset and the check is repeated next frame.
                if (Timer.currentTimeMillis() - lastTimeChangeWeather > 70000)
                {
                    if (!BackGround.shiftingTime)
                    {
                        lastTimeChangeWeather = Timer.currentTimeMillis();
                        changeWeather();
                    }
                }
            }
            // Snapshot of Y before any movement this frame (air jets included), so moveY and
            // updateCamera see the whole vertical change.
            lastY = Y;
            // No pickups, hits or jets during the intro or while dying.
            if ((phase != PHASE_INTRO) && (phase != PHASE_DEATH_FALL) && (phase != PHASE_DEATH_JUMP))
            {
                checkCollisionsWithCollectibles();
                checkCollisionsWithEnnemies();
                checkCollisionsWithAirJets();
            }

            if (phase == PHASE_INTRO)
            {
                // Starts the HUD ready/go animation on the first intro frame only.
                if (!phaseIntroReadyGo)
                {
                    Hud.getInstance().startReadyGo();
                    phaseIntroReadyGo = true;
                }
                // Gravity per frame scales with frame time, e.g. a 32 ms frame moves 2 × GRAVITY
                // down before the plateforms clip it.
                splitGoDown(GRAVITY * Timer.getTPF() / 16f);

                // The intro ends once the screen x is within 0.2 scaled units of the start
                // position.
                if (Math.abs(getXCameraRelative() - LevelGenerator.playerStartXAfterIntro) < Engine.scalef(.2f))
                {
                    changePhaseTo(PHASE_RUN);
                }
                else
                {
                    float gorightIntro;
                    // The walk speed is 1 scaled unit per 30 ms. When less than one unit remains,
                    // the step is the exact remaining distance, which is negative if the actor is
                    // past the target, so it lands on the mark instead of stepping over it.
                    if (( LevelGenerator.playerStartXAfterIntro - getXCameraRelative()) < Engine.scalef(1f))
                    {
                        gorightIntro =  LevelGenerator.playerStartXAfterIntro - getXCameraRelative();
                    }
                    else
                    {
                        gorightIntro = (Engine.scalef(1f) / 30.f) * Timer.getTPF();
                    }
                    splitGoRight(gorightIntro);
                }


            }
            else if (phase == PHASE_RUN)
            {
                // In RUN, gravity still pulls down and the plateform below clips it, which keeps
                // the actor glued to its surface; then the ground probe decides whether to fall.
                splitGoDown(GRAVITY * Timer.getTPF() / 16f);
                // The ground check comes after the move so it probes from the new position.
                changeToFallIfRunAndNotOnPlateform();
            }
            else if (phase == PHASE_FALL)
            {
                splitGoDown(GRAVITY * Timer.getTPF() / 16f);

                changeToRunPhaseIfFallOrJumpAndOnPlateform();
            }
            else if (phase == PHASE_FLY)
            {
                // Flying uses a weaker gravity, and any plateform reached while flying lands the
                // actor.
                splitGoDown(GRAVITY_FLY * Timer.getTPF() / 16f);
                changeToRunPhaseIfFallOrJumpAndOnPlateform();
            }
            else if (phase == PHASE_FLY_JUMP)
            {
                // Rises at a constant speed for timeJumpFlyMax ms. On the frame that passes the
                // limit only the remaining ms are applied, so the total rise is GRAVITY_FLY_JUMP ×
                // timeJumpFlyMax / 16 whatever the frame rate. Example: limit 200, last 190, frame
                // 16 → 206 exceeds 200 → only 10 ms are used.
                jumpSpeedAddLast = jumpSpeedAdd;
                jumpSpeedAdd += Timer.getTPF();
                float addY;
                if (jumpSpeedAdd > timeJumpFlyMax)
                {
                    addY = GRAVITY_FLY_JUMP * (timeJumpFlyMax - jumpSpeedAddLast) / 16f;
                }
                else
                {
                   addY = GRAVITY_FLY_JUMP * Timer.getTPF() / 16f;
                }
                splitGoDown(addY);
                if (jumpSpeedAdd > timeJumpFlyMax)
                {
                    changePhaseTo(PHASE_FLY);
                }
                changeToRunPhaseIfFallOrJumpAndOnPlateform();
            }
            else if (phase == PHASE_FLY_RESCUE)
            {
                // Same scheme as the fly jump, with the stronger rescue lift for
                // timeJumpFlyRescueMax ms, then normal flying.
                jumpSpeedAddLast = jumpSpeedAdd;
                jumpSpeedAdd += Timer.getTPF();
                float addY;
                if (jumpSpeedAdd > timeJumpFlyRescueMax)
                {
                    addY = GRAVITY_FLY_RESCUE * (timeJumpFlyRescueMax - jumpSpeedAddLast) / 16f;
                }
                else
                {
                    addY = GRAVITY_FLY_RESCUE * Timer.getTPF() / 16f;
                }
                splitGoDown(addY);
                if (jumpSpeedAdd > timeJumpFlyRescueMax)
                {
                    changePhaseTo(PHASE_FLY);
                }
                changeToRunPhaseIfFallOrJumpAndOnPlateform();
            }
            else if (phase == PHASE_JUMP)
            {
                // Jump ascent. The speed in units per ms falls linearly from F1 to F2 over
                // timeJumpMax, and each frame moves frame time × the speed at the middle of the
                // frame interval. That is exact for a linear speed, so the path does not depend on
                // frame rate.
                jumpSpeedAddLast = jumpSpeedAdd;
                jumpSpeedAdd += Timer.getTPF();
                float addY;

                // Example at speedFactor 1 and scale 1: F = 5.66/16 = 0.35375, F1 = 0.70675, F2 =
                // 0.00075. The total rise is timeJumpMax × F = 320 × 0.35375 = 113.2 units. Since
                // changeSpeed divides the time and multiplies the gravity by the same factor, the
                // height stays the same at every speed.
                float F = GRAVITY_JUMP / 16f;
                float F1 = F + Engine.scalef(.353f);
                float F2 = F - Engine.scalef(.353f);
                if (jumpSpeedAdd > timeJumpMax)
                {
                    // On the last frame only the part up to timeJumpMax is integrated, so
                    // overshooting frame time adds no height.
                    addY = (timeJumpMax - jumpSpeedAddLast) * ((F2 - F1) / (timeJumpMax) * ((timeJumpMax + jumpSpeedAddLast) / 2) + F1);
                }
                else
                {
                    addY = (Timer.getTPF()) * ((F2 - F1) / (timeJumpMax) * ((jumpSpeedAdd + jumpSpeedAddLast) / 2) + F1);
                }
                // Negated because the formula gives an upward amount while splitGoDown treats
                // positive as down.
                addY *= -1;
                cumulatedDistanceJump += addY;

                splitGoDown(addY);
                // With the wing power-up, the end of the ascent leads to flying instead of the
                // falling arc.
                if (powerupManager.wing)
                {
                    if (jumpSpeedAdd > timeJumpMax)
                    {
                        changePhaseTo(PHASE_FLY);
                    }
                }
                else
                {
                    if (jumpSpeedAdd > timeJumpMax)
                    {
                        changePhaseTo(PHASE_JUMP_FALL);
                    }
                }

                // The landing probe also runs while rising, so a plateform right under the actor
                // can end the jump early.
                changeToRunPhaseIfFallOrJumpAndOnPlateform();
            }
            else if (phase == PHASE_JUMP_FALL)
            {
                // Mirror of the jump: the downward speed grows from F − 0.353 to F + 0.353 scaled,
                // starting near the near-zero speed the jump ended with. With equal durations and
                // gravities, the drop over timeFallJumpMax equals the jump's rise; after that, the
                // constant-gravity FALL phase takes over.
                jumpSpeedAddLast = jumpSpeedAdd;
                jumpSpeedAdd += Timer.getTPF();
                float addY;
                float F = GRAVITY_JUMP_FALL / 16f;
                float F1 = F - Engine.scalef(.353f);
                float F2 = F + Engine.scalef(.353f);
                if (jumpSpeedAdd > timeFallJumpMax)
                {
                    addY = (timeFallJumpMax - jumpSpeedAddLast) * ((F2 - F1) / (timeFallJumpMax) * ((timeFallJumpMax + jumpSpeedAddLast) / 2) + F1);
                }
                else
                {
                    addY = (Timer.getTPF()) * ((F2 - F1) / (timeFallJumpMax) * ((jumpSpeedAdd + jumpSpeedAddLast) / 2) + F1);
                }

                splitGoDown(addY);
                if (jumpSpeedAdd > timeFallJumpMax)
                {
                    changePhaseTo(PHASE_FALL);
                }
                changeToRunPhaseIfFallOrJumpAndOnPlateform();
            }
            else if (phase == PHASE_DOUBLE_JUMP)
            {
                // Double jump uses the same integration as the jump with gravity 6, a slope of
                // 0.372 and timeDoubleJumpMax. At speedFactor 1 and scale 1 it rises 190 × 6/16 =
                // 71.25 units.
                jumpSpeedAddLast = jumpSpeedAdd;
                jumpSpeedAdd += Timer.getTPF();
                float addY;
                float F = GRAVITY_DOUBLE_JUMP / 16f;
                float F1 = F + Engine.scalef(.372f);
                float F2 = F - Engine.scalef(.372f);
                if (jumpSpeedAdd > timeDoubleJumpMax)
                {
                    addY = (timeDoubleJumpMax - jumpSpeedAddLast) * ((F2 - F1) / (timeDoubleJumpMax) * ((timeDoubleJumpMax + jumpSpeedAddLast) / 2) + F1);
                }
                else
                {
                    addY = (Timer.getTPF()) * ((F2 - F1) / (timeDoubleJumpMax) * ((jumpSpeedAdd + jumpSpeedAddLast) / 2) + F1);
                }
                addY *= -1;
                splitGoDown(addY);

                if (powerupManager.wing)
                {
                    if (jumpSpeedAdd > timeDoubleJumpMax)
                    {
                        changePhaseTo(PHASE_FLY);
                    }
                }
                else
                {
                    // Unlike the jump, the double jump goes straight to constant-gravity FALL,
                    // with no easing arc.
                    if (jumpSpeedAdd > timeDoubleJumpMax)
                    {
                        changePhaseTo(PHASE_FALL);
                    }
                }

                changeToRunPhaseIfFallOrJumpAndOnPlateform();
            }
            else if (phase == VirtualPlayer.PHASE_CHANGE_LEVEL)
            {
                // No vertical movement here; the actor only creeps forward (see below) until the
                // level-change time has passed.
                if (Timer.currentTimeMillis() - timeChangeLevel > changeLevelDuration)
                {
                    changePhaseTo(VirtualPlayer.PHASE_RUN);
                }
            }
            else if (phase == PHASE_DEATH_JUMP)
            {
                // GRAVITY_DEATH is negative, so the actor rises at a constant speed for
                // timeDeathMax ms. The last frame is clipped to the limit, and plateform
                // collisions still apply through goDown.
                jumpSpeedAddLast = jumpSpeedAdd;
                jumpSpeedAdd += Timer.getTPF();
                float addY;
                if (jumpSpeedAdd > timeDeathMax)
                {
                    addY = GRAVITY_DEATH * (timeDeathMax - jumpSpeedAddLast) / 16f;
                }
                else
                {
                    addY = GRAVITY_DEATH * Timer.getTPF() / 16f;
                }

                splitGoDown(addY);
                if (jumpSpeedAdd > timeDeathMax)
                {
                    changePhaseTo(PHASE_DEATH_FALL);
                }
            }
            else if(phase==VirtualPlayer.PHASE_DEATH_FALL)
            {
                jumpSpeedAdd += Timer.getTPF();
                float addY;
                addY = -GRAVITY_DEATH* Timer.getTPF() / 16f;

                Y += addY;

            }

            // Falling below the level floor triggers a rescue instead of death when a star is
            // active or a one-time rescue remains. A rescue grants a wing, throws the actor up,
            // and starts the 3000 ms invulnerability. The rescue and final-fall phases are
            // excluded, so the check cannot fire again while the actor climbs back.
            if(Y>LevelGenerator.sceneDown&&phase!=PHASE_FLY_RESCUE&&phase!=PHASE_DEATH_FALL)
            {

                // A star rescue costs nothing; the one-time counter below is only spent when there
                // is no star.
                if(powerupManager.star)
                {
                    powerupManager.gotPowerup(Collectible.COL_TYPE.Wing);
                    changePhaseTo(PHASE_FLY_RESCUE);
                    blink(3000);
                    lastTimeRemoveALife = Timer.currentTimeMillis();
                }
                else if(LevelGenerator.flyWhenFallOneTime>0)
                {
                    LevelGenerator.flyWhenFallOneTime--;
                    powerupManager.gotPowerup(Collectible.COL_TYPE.Wing);
                    changePhaseTo(PHASE_FLY_RESCUE);
                    blink(3000);
                    lastTimeRemoveALife = Timer.currentTimeMillis();
                }
                else
                {
                    death();
                }
            }

            // Falling 100 scaled units below the screen ends the game (score scene, or the editor
            // in testing).
            if (Y > Engine.getVirtualHeight() + Engine.scalei(100))
            {
                if (AI == AI_TYPE.PLAYER)
                {
                    goBackToMenu();
                }
            }

            // Updated every frame, so touches work again as soon as the actor comes back under the
            // limit.
            if (Y < -(Engine.getVirtualHeight() / 2+Engine.scalei(100)))
            {
                tooHigh = true;
            }
            else
            {
                tooHigh = false;
            }


            // Screen x below −100 scaled units: the actor has been pushed off the left edge, for
            // example by a wall while the camera kept scrolling, and the game ends.
            if (((int) (X + cameraAddX)) < -Engine.scalei(100) )
            {
                if (AI == AI_TYPE.PLAYER)
                {
                    goBackToMenu();
                }
            }

            // Auto-run: the request is 3 scaled units × speedFactor per 16.66 ms of frame time.
            // moveX is the negated distance goRight really managed after collisions.
            if ((phase != PHASE_DEATH_JUMP) && (phase != PHASE_DEATH_FALL)&& (phase != PHASE_CHANGE_LEVEL))
            {
                moveX = -splitGoRight(Engine.scalef(6.0f) * speedFactor * (Timer.getTPF()) / 2f / 16.66f);
                // When blocked (no rightward progress), the camera still scrolls 0.25 scaled units
                // × speedFactor per 16.66 ms. A wall thus pushes the actor left on screen, toward
                // the off-screen check above.
                if(moveX>=0)
                {
                    moveX = -Engine.scalef(.25f) * speedFactor * Timer.getTPF() / 16.66f;
                }
            }
            else
            {
                // During a level change, the actor creeps forward at 0.25 scaled units per 16.66
                // ms, not scaled by speedFactor.
                if ((phase == PHASE_CHANGE_LEVEL))
                {
                    moveX = -splitGoRight(Engine.scalef(1.0f) * 0.5f * (Timer.getTPF()) / 2f / 16.66f);
                }
                else if(phase!=PHASE_DEATH_FALL)
                {
                    moveX = -splitGoRight(0.0f);
                }
            }
            moveY = lastY - Y;
            // Only the player, or an editor test run, moves the camera.
            if (AI == AI_TYPE.PLAYER || testing)
            {
                updateCamera(moveX, lastY, Y, phase);
            }
        }
    }

    /**
     * Splits a vertical move into steps of at most 5 units so each goDown collision test covers a
     * short distance. Example: 12 → the loop runs for i = 0 and 5 (both below 7), giving goDown(5)
     * twice, then goDown(2). Negative values are mirrored; 0 ends in a single goDown(0).
     */
    private void splitGoDown(float addY)
    {
        int i;
        float addYremains = addY;

        if(addY>0)
        {
            // The int counter compares against a float bound; the last partial step is whatever
            // remains after the full 5-unit steps.
            for (i = 0; i < addY - 5; i += 5)
            {
                goDown(5f);
                addYremains -= 5f;
            }
            goDown(addYremains);
        }
        else
        {
            for (i = 0; i > addY + 5; i -= 5)
            {
                goDown(-5f);
                addYremains += 5f;
            }
            goDown(addYremains);
        }
    }

    /**
     * Horizontal version of splitGoDown; it returns the sum of the distances goRight actually
     * moved, which can be less than requested, or zero when blocked.
     */
    private float splitGoRight(float addX)
    {
        int i;
        float addXremains = addX;
        float finalRight = 0;
        if(addX>0)
        {
            for (i = 0; i < addX - 5; i += 5)
            {
                finalRight += goRight(5f);
                addXremains -= 5f;
            }

            finalRight += goRight(addXremains);
        }
        else
        {
            for (i = 0; i > addX + 5; i -= 5)
            {
                finalRight += goRight(-5f);
                addXremains += 5f;
            }

            finalRight += goRight(addXremains);
        }
        return finalRight;
    }


    /**
     * Scrolls the shared ScenePlay camera. Horizontally it follows only moves where moveX is zero
     * or negative (forward progress), ignoring backward motion. Vertically, above 25 scaled units
     * from the top, it follows two thirds of the vertical change in either direction. Below that
     * line it drifts back 3 units per frame, not scaled by frame time, and is clamped at 0, so it
     * never goes below the starting view. At exactly 25 it does not move.
     */
    private void updateCamera(float moveX, float lastY, float Y, int phase)
    {


        if (moveX <= 0)
        {
            ScenePlay.cameraX += moveX;
        }

        if (Y < Engine.scalei(25))
        {
            ScenePlay.cameraY += (lastY - Y) / 1.5f;
        }
        else if (Y > Engine.scalei(25))
            if (ScenePlay.cameraY != 0)
            {
                ScenePlay.cameraY -= 3f;
            }

        if (ScenePlay.cameraY < 0)
        {
            ScenePlay.cameraY = 0;
        }

    }

    /**
     * Y at the start of the current frame; also seeded by the constructor.
     */
    float lastY;


    /**
     * Ends the run: the score scene in a game, the level editor in testing mode.
     */
    private void goBackToMenu()
    {
        if (!testing)
        {
            App.scenePlay.goToScore();
        }
        else
        {
            LevelGenerator.getInstance().editor.actionReEnterEditor();
        }
    }


    /**
     * Returns how far the player may move right by x; checkCollisionLeftToRight returns NO_COLLISION when
     * p is not touched. Special plateforms act instead of blocking. restoreX sends the player back
     * to the intro, and displayGO shows GO once. A jump plateform starts a level change and is
     * marked used, which drops it from all later checks. Only the smallest non-negative allowed
     * distance is kept.
     */
    protected float collideWithPlateformsLeftToRight(float x)
    {
        float distOfCollide;
        float distAllowed = x;
        float distAllowed0;
        for (Plateform p : ScenePlay.level.plateforms)
        {
            // Plateforms marked used (jump plateforms already triggered) are skipped in every
            // later check.
            if (p.needCheck() && !p.isUsed())
            {
                distOfCollide = checkCollisionLeftToRight(x, p);
                if (distOfCollide != NO_COLLISION)
                {
                    if (p.isRestoreX())
                    {
                        changePhaseTo(PHASE_INTRO);
                    }
                    else if (p.displayGO)
                    {
                        if (!p.displayedGO)
                        {
                            Hud.getInstance().startGo();
                        }
                        p.displayedGO = true;
                    }
                    else
                    {
                        if (p.isJump() && Timer.currentTimeMillis() - timeChangeLevel < changeLevelDuration)
                        {
                            // a level change is still running: the jump plateform is ignored
                        }
                        else if (p.isJump() && !p.isUsed())
                        {
                            changePhaseTo(PHASE_CHANGE_LEVEL);
                            p.setUsed(true);
                        }
                        else
                        {
                            // distOfCollide is the part of the move that would enter the
                            // plateform; e.g. x = 5 with 2 units of overlap allows 3. Results
                            // below zero are dropped, so only forward distances can be shortened;
                            // with a negative x no plateform lowers it.
                            distAllowed0 = x - distOfCollide;
                            if (distAllowed0 < distAllowed && distAllowed0 >= 0)
                            {
                                distAllowed = distAllowed0;
                            }
                        }
                    }
                }
            }
        }
        return distAllowed;
    }

    /**
     * Vertical counterpart of collideWithPlateformsLeftToRight: it returns how far the actor may
     * move by y with the same special-plateform reactions. Besides moves, it serves as a probe for
     * the landing and falling checks, so those probes alone can start a level change or send the
     * actor back to the intro.
     */
    protected float collideWithPlateformsUpToDown(float y)
    {
        float distOfCollide;
        float distAllowed = y;
        float distAllowed0;
        for (Plateform p : ScenePlay.level.plateforms)
        {
            // Same filter as the horizontal check: plateforms not needing a check and used jump
            // plateforms are ignored.
            if (p.needCheck() && !p.isUsed())
            {
                distOfCollide = checkCollisionUpToDown(y, p);
                if (distOfCollide != NO_COLLISION)
                {

                    // The same phase changes happen here as in the horizontal check, whichever
                    // direction touches the plateform.
                    if (p.isRestoreX())
                    {
                        changePhaseTo(PHASE_INTRO);
                    }
                    else if (p.displayGO)
                    {
                        if (!p.displayedGO)
                        {
                            Hud.getInstance().startGo();
                        }
                        p.displayedGO = true;
                    }
                    else
                    {
                        if (p.isJump() && Timer.currentTimeMillis() - timeChangeLevel < changeLevelDuration)
                        {
                            // a level change is still running: the jump plateform is ignored
                        }
                        else if (p.isJump() && !p.isUsed())
                        {
                            changePhaseTo(PHASE_CHANGE_LEVEL);
                            p.setUsed(true);
                        }
                        else
                        {
                            // Moving down, the smallest result wins: y = 5 with 3 units of overlap
                            // allows 2. There is no lower bound at zero, so an actor already sunk
                            // in gets a negative (upward) value, e.g. 0.5 − 0.8 = −0.3.
                            if (y > 0)
                            {
                                distAllowed0 = y - distOfCollide;
                                if (distAllowed0 < distAllowed)
                                {
                                    distAllowed = distAllowed0;
                                }
                            }
                            else
                            {
                                // Moving up, the result closest to zero wins: y = −5 with 3 units
                                // of overlap allows −2.
                                distAllowed0 = y + distOfCollide;
                                if (distAllowed0 > distAllowed)
                                {
                                    distAllowed = distAllowed0;
                                }
                            }
                        }
                    }
                }
            }
        }
        return distAllowed;
    }

    /**
     * Counts quick successive pickups. Each counted item widens the window by 500 ms: pickups at
     * 0, 300 and 800 ms give counts 1, 2, 3, since 300 < 500 and 800 < 1000. After
     * numberCollectiblesMax the count starts again at 1.
     */
    private void countCollectibles()
    {
        // A zero start time means no run is active, so this pickup opens one.
        if (timeCollectibles == 0)
        {
            timeCollectibles = Timer.currentTimeMillis();
            numberCollectibles = 1;
        }
        else
        {
            // The window is delayBetweenCollectibles times the current count, measured from the
            // start of the run.
            if (Timer.currentTimeMillis() - timeCollectibles < delayBetweenCollectibles * numberCollectibles)
            {
                numberCollectibles++;
                if (numberCollectibles > numberCollectiblesMax)
                {
                    timeCollectibles = Timer.currentTimeMillis();
                    numberCollectibles = 1;

                }
            }
            else
            {
                // Too slow: the run is dropped, and this pickup is not counted; the next pickup
                // opens a new run.
                timeCollectibles = 0;
            }
        }
    }


    /**
     * Handles every collectible the actor touches this frame: it advances the combo series and
     * plays the pickup sound (muted for basic items during a combo). It adds gold, score or lives,
     * or hands power-ups to powerupManager, then marks the item collected.
     */
    protected void checkCollisionsWithCollectibles()
    {
        // Actors used by the level generator never collect anything.
        if(AI!=AI_TYPE.GENERATOR)
        {
            int i;
            // Series older than timeForComplete are freed before the new pickups are counted.
            for (i = 0; i < numberOfSeries; i++)
            {
                if(usedSerie[i])
                {
                    if(Timer.currentTimeMillis()-timeStartSerie[i]>timeForComplete)
                    {
                        usedSerie[i] = false;
                    }
                }
            }

            for (Collectible c : ScenePlay.level.collectibles)
            {
                if (c.needCheck() && collisionAgainst(c) && !c.isCollected())
                {

                    // Every open series counts this pickup. A series opened by a first pickup
                    // reaches 12 on the 13th pickup within 5000 ms, which closes it and opens a
                    // combo window of DELAY_COMBO ms.
                    for (i = 0; i < numberOfSeries; i++)
                    {
                        if (usedSerie[i])
                        {
                            numberOfCollectibleInTheSerie[i]++;
                            if (numberOfCollectibleInTheSerie[i] >= numberOfCollectibleForComplete)
                            {
                                usedSerie[i] = false;
                                timeToComboStop = Timer.currentTimeMillis() + DELAY_COMBO;
                            }
                        }
                    }


                    // Each pickup then opens a series in the first free slot; when all
                    // numberOfSeries slots are busy, none is opened.
                    for (i = 0; i < numberOfSeries; i++)
                    {
                        if (!usedSerie[i])
                        {
                            usedSerie[i] = true;

                            numberOfCollectibleInTheSerie[i] = 0;
                            timeStartSerie[i] = Timer.currentTimeMillis();
                            break;
                        }
                    }

                    // Inside the combo window the basic pickup sounds are skipped and extra gold
                    // is given; after it, every pickup tells the HUD to stop the combo.
                    boolean soCombo = false;
                    if (Timer.currentTimeMillis() > timeToComboStop)
                    {
                        Hud.getInstance().stopCombo();
                    }
                    else
                    {
                        soCombo = true;
                    }


                    // Coin multipliers apply only at difficulty 0, and the ×3 setting takes
                    // precedence over ×2. A red coin is worth twice a yellow one in both cases:
                    // 6/3 or 4/2.
                    if(App.difficulty==0&&LevelGenerator.collectibleMultiplierAtScoreMediumx3)
                    {
                        if (c.collType == COL_TYPE.CoinRed)
                        {
                            coins=6;
                        }
                        if (c.collType == COL_TYPE.CoinYellow)
                        {
                            coins=3;
                        }
                    }

                    else if(App.difficulty==0&&LevelGenerator.collectibleMultiplierAtScoreEasyx2)
                    {
                        if (c.collType == COL_TYPE.CoinRed)
                        {
                            coins=4;
                        }
                        if (c.collType == COL_TYPE.CoinYellow)
                        {
                            coins=2;
                        }
                    }


                    if (c.collType == COL_TYPE.ACorn && soCombo == false && c.collected == false)
                    {
                        Sfx.play(App.SOUND_ACORN);
                    }
                    if (c.collType == COL_TYPE.Nuts && soCombo == false && c.collected == false)
                    {
                        Sfx.play(App.SOUND_NUTS);
                    }
                    if (c.collType == COL_TYPE.CoinRed && soCombo == false && c.collected == false)
                    {
                        Sfx.play(App.SOUND_COIN_RED);
                    }
                    if (c.collType == COL_TYPE.CoinYellow && soCombo == false && c.collected == false)
                    {
                        Sfx.play(App.SOUND_COIN_YELLOW);
                    }
                    if (c.collected == false)
                    {
                        if (c.collType == COL_TYPE.GoldenAnuts || c.collType == COL_TYPE.Heart || c.collType == COL_TYPE.Star || c.collType == COL_TYPE.Wing  || c.collType == COL_TYPE.Life)
                        {
                            Sfx.play(App.SOUND_BONUS);
                        }
                    }

                    if (c.collected == false)
                    {
                        if (c.collType == COL_TYPE.Mushroom)
                        {
                            Sfx.play(App.SOUND_MALUS);
                        }
                    }

                    // During a combo, every collectible, power-ups included, adds coins of extra
                    // gold shown at the actor's screen center.
                    if (soCombo)
                    {
                        if (!testing)
                        {
                            Hud.getInstance().startCombo();
                        }
                        Hud.getInstance().addExtraGold(coins, getCenterXCameraRelative(), getCenterYCameraRelative(),false);
                    }

                    // Acorns and nuts add 1 and 2 to the collected count and coins add gold; these
                    // four also feed countCollectibles. Power-ups go to powerupManager, and a Life
                    // adds one life drawn from the item's screen position.
                    switch (c.getCollType())
                    {

                        case ACorn:
                            Hud.getInstance().addCollected(1);
                            countCollectibles();
                            break;
                        case Nuts:
                            Hud.getInstance().addCollected(2);
                            countCollectibles();
                            break;
                        case CoinRed:
                            Hud.getInstance().addGold(coins);
                            countCollectibles();
                            break;
                        case CoinYellow:
                            Hud.getInstance().addGold(coins);
                            countCollectibles();
                            break;
                        case GoldenAnuts:
                            powerupManager.gotPowerup(c.getCollType());
                            break;
                        case Heart:
                            powerupManager.gotPowerup(c.getCollType());
                            break;
                        case Life:
                            // The cast relies on collType Life belonging to a Life instance, whose
                            // screen position is passed to the HUD.
                            Life l = (Life) c;
                            Hud.getInstance().addLife(l.cameraAddX+l.getCenterX(),l.cameraAddY+l.getCenterY(), 1,false);
                            break;
                        case Mushroom:
                            powerupManager.gotPowerup(c.getCollType());
                            break;
                        case Star:
                            powerupManager.gotPowerup(c.getCollType());
                            break;
                        case Wing:
                            powerupManager.gotPowerup(c.getCollType());
                            break;
                        default:
                    }

                    // Marking it collected makes later frames skip it through the isCollected
                    // test.
                    c.collected();
                }
            }
        }

    }

    /**
     * Air jets lift the actor. Touching a jet while not already in one enters PHASE_AIRJET, which
     * has no gravity branch in onActionProc, so only the jet moves the actor. Once no jet
     * overlaps, the first such frame clears isInAirJet and the following one turns PHASE_AIRJET
     * into PHASE_FALL.
     */
    protected void checkCollisionsWithAirJets()
    {
        // Reset each frame so one jet per frame may push again.
        alreadyInOneAirJetNotTwoOneUPOnly = false;
        boolean isInAirJetNow = false;

        for (AirJet c : ScenePlay.level.airJets)
        {
            if (c.needCheck() && collisionAgainst(c) && !alreadyInOneAirJetNotTwoOneUPOnly)
            {
                isInAirJetNow = true;
                 // The phase is entered only on the first contact, not again on each frame spent
                 // inside the jet.
                 if(isInAirJet==false)
                 {
                     changePhaseTo(PHASE_AIRJET);
                 }
                // Compares the bottom edge of the actor's first collision box with the first point
                // of the jet's box; both casts require box shapes.
                float realY = ((BoundingBox) bb.get(actualBB).get(0)).downRight.getY();
                float diffY = -Math.abs(realY - ((BoundingBox) c.getBoundingIfSimpleBS()).points[0].getY());





                // Only a gap of more than 5 scaled units lifts the actor, so it hovers about that
                // far from the jet's reference point.
                if (diffY < -Engine.scalef(5))
                {
                    // diffY is negative here and the bound is not, so the step is always
                    // AIRJET_FORCE × frame time / 24, e.g. 5 scaled units up per 24 ms at
                    // speedFactor 1.
                    if (!(diffY > Math.abs(AIRJET_FORCE * Timer.getTPF() / 24f)))
                    {
                        diffY = AIRJET_FORCE * Timer.getTPF() / 24f;
                    }
                    splitGoDown(diffY) ;

                    // Set only when a push happened, so a second overlapping jet still keeps
                    // isInAirJetNow true but cannot push again.
                    alreadyInOneAirJetNotTwoOneUPOnly = true;

                }


            }

        }
        if(isInAirJet==true&&isInAirJetNow==false)
        {
            isInAirJet = false;
        }
        else if(isInAirJet==false&&isInAirJetNow==false)
        {
            // Leaving the jet ends PHASE_AIRJET one frame later, once isInAirJet has been cleared.
            if(phase==PHASE_AIRJET)
            {
                changePhaseTo(PHASE_FALL);
            }
        }

    }

    /**
     * Each enemy reacts once: it is marked hit on first contact even under a star, so it cannot
     * hurt the actor later. Ravens and both kinds of hedgehog cost a life unless a star is active;
     * other actor types are only marked.
     */
    protected void checkCollisionsWithEnnemies()
    {
        for (Actor c : ScenePlay.level.actors)
        {
            if (c.needCheck() && collisionAgainst(c) && !c.isHit())
            {

                // Marked before the type test, so the isHit check skips it on every later frame.
                c.hit();

                switch (c.getActorType())
                {
                    case RAVEN:
                        if (powerupManager.star)
                        {

                        }
                        else
                        {
                            removeALife();
                        }
                        break;
                    case HEDGEHOG:
                        if (powerupManager.star)
                        {

                        }
                        else
                        {
                            removeALife();
                        }
                        break;

                    case HEDGEHOG_STATIC:
                        if (powerupManager.star)
                        {

                        }
                        else
                        {
                            removeALife();
                        }
                        break;

                }
            }
        }

    }

    /**
     * Takes a life unless one was lost (or a fall rescue happened) less than REMOVE_A_LIFE_DELAY
     * ago. Death is decided on the resulting count: removeLife returning −1 from 0 lives kills, so
     * 0 lives still means alive.
     */
    private void removeALife()
    {
        int newLife = Hud.getInstance().life;
        // Outside the window newLife is the HUD's current value, so a hit taken while blinking can
        // still kill if the count is already below zero.
        if (Timer.currentTimeMillis() - lastTimeRemoveALife > REMOVE_A_LIFE_DELAY)
        {
            newLife = Hud.getInstance().removeLife();
            blink(3000);
            lastTimeRemoveALife = Timer.currentTimeMillis();
            if (!testing)
            {
                faces.setSadFace();
            }
        }
        if (newLife < 0)
        {
            death();
        }
    }


    /**
     * Power-up visuals are drawn after the actor's own render.
     */
    @Override
    public void onRender()
    {

        super.onRender();
        powerupManager.onRender();

    }

    /**
     * Only the player actor draws itself here.
     */
    @Override
    public void onRenderProc()
    {
        if (AI == AI_TYPE.PLAYER)
        {
            super.onRenderProc();
        }
    }

    /**
     * Switches to a new phase and runs its entry actions (sound, animation, timer resets, flags).
     * Some requests are refused: after DEATH_JUMP only DEATH_FALL is accepted, and after
     * DEATH_FALL nothing is. Repeating the current phase is ignored except for FLY_JUMP, which
     * restarts, and FALL cannot turn into JUMP.
     */
    protected void changePhaseTo(int phase)
    {
        int oldPhase;
        // This also makes death() harmless when called again during the death animation.
        if ((this.phase == PHASE_DEATH_JUMP && phase != PHASE_DEATH_FALL) || (this.phase == PHASE_DEATH_FALL))
        {
            return;
        }
        // && binds tighter than ||: the first test is same phase and not FLY_JUMP, the second is
        // FALL followed by JUMP.
        if (this.phase == phase && this.phase != PHASE_FLY_JUMP||this.phase== PHASE_FALL&&phase==PHASE_JUMP)
        {
            return;
        }
        // oldPhase is kept so the RUN entry can tell whether it came from the intro.
        oldPhase = this.phase;
        this.phase = phase;


        if (this.phase == PHASE_FLY)
        {
            canDoubleJump = false;
            playSequence(ANIM_VOL);
        }
        if (this.phase == PHASE_FLY_JUMP)
        {
            canDoubleJump = false;
            Sfx.play(App.SOUND_FLY_JUMP);

            playSequence(ANIM_VOL);

            // Resetting the timers restarts the constant-speed rise from the start, which is what
            // makes repeated taps in flight each give a full lift.
            jumpSpeedAddLast = 0;
            jumpSpeedAdd = 0;
            timeJUMP = 0;
        }

        if (this.phase == PHASE_FLY_RESCUE)
        {
            canDoubleJump = false;
            Sfx.play(App.SOUND_FLY_JUMP);
            playSequence(ANIM_VOL);

            jumpSpeedAddLast = 0;
            jumpSpeedAdd = 0;
            timeJUMP = 0;
        }


        // Sets isInAirJet so checkCollisionsWithAirJets does not enter the phase again while the
        // actor stays inside the jet.
        if (this.phase == PHASE_AIRJET)
        {
            playSequence(ANIM_VOL);
            canDoubleJump = false;
            isInAirJet = true;
        }

        // Bubbles emit only while running; every other phase stops them. Testing mode has no
        // particle system, so both calls are skipped there.
        if (this.phase == PHASE_RUN)
        {
            canDoubleJump = false;
            // No landing sound when coming from phase 0 (the intro, which is also the initial
            // value).
            if (oldPhase != 0)
            {
                Sfx.play(App.SOUND_LAND);
            }
            if (!testing)
            {
                particleSystemBubbles.startEmmitting();
            }
            playSequence(ANIM_COURSE);
        }
        else
        {
            if (!testing)
            {
                particleSystemBubbles.stopEmmitting();
            }
        }
        if (this.phase == PHASE_JUMP)
        {
            Sfx.play(App.SOUND_JUMP);
            jumpSpeedAddLast = 0;
            jumpSpeedAdd = 0;
            timeJUMP = 0;
            cumulatedDistanceJump = 0;
            // The only place that grants a double jump, which JUMP_FALL and FALL keep.
            canDoubleJump = true;
            playSequence(ANIM_SAUT);
        }
        if (this.phase == PHASE_DOUBLE_JUMP)
        {
            Sfx.play(App.SOUND_DOUBLE_JUMP);
            jumpSpeedAdd = 0;
            jumpSpeedAddLast = 0;
            timeJUMP = 0;
            canDoubleJump = false;
            playSequence(ANIM_DOUBLESAUT);
        }
        if (this.phase == PHASE_DEATH_JUMP)
        {
            Sfx.play(App.SOUND_DEATH);
            jumpSpeedAdd = 0;
            jumpSpeedAddLast = 0;
            timeJUMP = 0;
            playSequence(ANIM_DEFAITE);
            canDoubleJump = false;
        }
        if (this.phase == PHASE_DEATH_FALL)
        {
            canDoubleJump = false;
            jumpSpeedAdd = 0;
            jumpSpeedAddLast = 0;
            timeJUMP = 0;

        }
        // The falling arc keeps canDoubleJump from the jump and shows the run animation.
        if (this.phase == PHASE_JUMP_FALL)
        {
            jumpSpeedAddLast = 0;
            jumpSpeedAdd = 0;
            timeJUMP = 0;
            cumulatedDistanceJump = 0;

            playSequence(ANIM_COURSE);
        }

        if (this.phase == PHASE_FALL)
        {
            playSequence(ANIM_COURSE);
        }
        if (this.phase == PHASE_INTRO)
        {
            canDoubleJump = false;
            playSequence(ANIM_COURSE);
        }
        // A level change plays its sound, removes every active power-up, stops any combo, starts
        // the HUD end-of-level animation and raises the speed. It also stores the start time that
        // blocks other jump plateforms for changeLevelDuration.
        if (this.phase == PHASE_CHANGE_LEVEL)
        {
            canDoubleJump=false;
            Sfx.play(App.SOUND_NEW_LEVEL);
            powerupManager.disableAllBonuses();
            if (!testing)
            {
                faces.setHappyFace();
            }
            timeChangeLevel = Timer.currentTimeMillis();
            Hud.getInstance().changeLevel();
            Hud.getInstance().stopCombo();
            Hud.getInstance().startAnimEndLevel(changeLevelDuration, changeLevelDuration);




            // Each level change raises speedFactor by one step, up to the cap.
            changeSpeed(true);
        }
    }

    /**
     * With true, raises speedFactor by 0.03, or by 0.015 with speedReducer. It caps the factor at
     * 1.27 (1.18 with speedReducer), and reaching the cap cancels the acceleration sound. It then
     * rederives every speed-dependent value: durations are divided and gravities multiplied by the
     * factor, so jump heights stay the same while everything plays faster.
     */
    private void changeSpeed(boolean change)
    {
        if (change)
        {
            if (!LevelGenerator.speedReducer)
            {
                speedFactor += .03f;
            }
            else
            {
                speedFactor += .015;
            }
        }

        // The cap applies even when change is false, so a higher starting value from the
        // constructor is clamped too.
        if (speedFactor > 1.18f&&LevelGenerator.speedReducer)
        {
            speedFactor = 1.18f;
            change=false;
        }

        if (speedFactor > 1.27f&&LevelGenerator.speedReducer==false)
        {
            speedFactor = 1.27f;
            change=false;
        }

        // Example: speedFactor 1.15 gives timeJumpMax = 320 / 1.15, about 278.3 ms, and
        // GRAVITY_JUMP = 5.66 × 1.15 = 6.509 scaled units. The jump rise stays 320 × 5.66 / 16 =
        // 113.2 scaled units.
        timeJumpMax = 320 / (speedFactor);
        timeDoubleJumpMax = 190 / (speedFactor);
        timeFallJumpMax = 320 / (speedFactor);
        timeJumpFlyMax = 200 / (speedFactor);
        timeJumpFlyRescueMax = 250 / (speedFactor);

        GRAVITY = Engine.scalef(5.66f) * speedFactor;
        GRAVITY_JUMP = Engine.scalef(5.66f) * speedFactor;
        GRAVITY_DOUBLE_JUMP = Engine.scalef(6f) * speedFactor;
        GRAVITY_JUMP_FALL = Engine.scalef(5.66f) * speedFactor;
        GRAVITY_FLY = Engine.scalef(2) * speedFactor;
        // The fly-jump lift used in play is this −4.1 scaled value, not the initial −2.1.
        GRAVITY_FLY_JUMP = -Engine.scalef(4.1f) * speedFactor;
        GRAVITY_FLY_RESCUE = -Engine.scalef(8) * speedFactor;
        AIRJET_FORCE = Engine.scalef(-5f) * speedFactor;

        // The death motion is fixed and ignores the speed factor.
        timeDeathMax = 350;

        GRAVITY_DEATH = -Engine.scalef(2.5f);
        JUMP_SPEED_DEATH = -Engine.scalef(15);

        // Power-up durations and alter-stop times shrink with speed; doubleDurationStar doubles
        // both star values.
        PowerupManager.durationGoldenAnuts = 6000f / (speedFactor);
        PowerupManager.durationHeart = 6000f / (speedFactor);
        PowerupManager.durationMushroom = 6000f / (speedFactor);
        PowerupManager.durationStar = LevelGenerator.doubleDurationStar? 12000f / (speedFactor):6000f / (speedFactor);
        PowerupManager.durationWing = 6000f / (speedFactor);
        PowerupManager.alterStopTimeGoldenAnuts = 4000f / (speedFactor);
        PowerupManager.alterStopTimeHeart = 4000f / (speedFactor);
        PowerupManager.alterStopTimeMushroom = 4000f / (speedFactor);
        PowerupManager.alterStopTimeStar = LevelGenerator.doubleDurationStar?8000f / (speedFactor):4000f / (speedFactor);
        PowerupManager.alterStopTimeWing = 4000f / (speedFactor);

        // The combo window also shrinks: 3000 / 1.2 = 2500 ms.
        DELAY_COMBO = (long)(3000f/(speedFactor));

        // false here means no increase was requested or the cap was hit.
        if (change)
        {
            Sfx.play(App.SOUND_ACCCELERATE);
        }
    }

    /**
     * Advances the background one step in the cycle MATIN → JOUR → SOIR → NUIT → MATIN. The
     * transition takes a random 6000 to 15000 ms, which is also stored in timeShiftWeather. Any
     * other actualTime value changes nothing.
     */
    public static void changeWeather()
    {
        // Math.random() is in [0, 1), so the result is at least the minimum and below the maximum.
        timeShiftWeather = (float) (timeShiftWeatherMin + Math.random() * (timeShiftWeatherMax - timeShiftWeatherMin));
        if (ScenePlay.actualTime == TIMESHIFT.MATIN)
        {
            App.scenePlay.switchToTime(TIMESHIFT.JOUR, timeShiftWeather, BackGroundManager.LOD);
        }
        else if (ScenePlay.actualTime == TIMESHIFT.JOUR)
        {
            App.scenePlay.switchToTime(TIMESHIFT.SOIR, timeShiftWeather, BackGroundManager.LOD);
        }
        else if (ScenePlay.actualTime == TIMESHIFT.SOIR)
        {
            App.scenePlay.switchToTime(TIMESHIFT.NUIT, timeShiftWeather, BackGroundManager.LOD);
        }
        else if (ScenePlay.actualTime == TIMESHIFT.NUIT)
        {
            App.scenePlay.switchToTime(TIMESHIFT.MATIN, timeShiftWeather, BackGroundManager.LOD);
        }
    }

    /**
     * Probes 0.5 scaled units downward without moving. With nothing below, the full 0.5 comes
     * back, which is above 0.3, so the actor falls. A plateform 0.1 away returns 0.1 and keeps it
     * running.
     */
    private void changeToFallIfRunAndNotOnPlateform()
    {

        // The probe has the same side effects as a real move: touching a jump or restore plateform
        // changes the phase.
        float dist = collideWithPlateformsUpToDown(Engine.scalef(.5f));
        if (Math.abs(dist) > Engine.scalef(.3f))
        {
            changePhaseTo(VirtualPlayer.PHASE_FALL);
        }
    }

    /**
     * Lands when the downward probe allows less than 0.2 scaled units in either direction. This
     * threshold is tighter than the 0.3 used to start falling, so between 0.2 and 0.3 the actor
     * neither falls nor lands, which stops it from flickering between the two. The return value
     * tells whether the actor landed.
     */
    private boolean changeToRunPhaseIfFallOrJumpAndOnPlateform()
    {
        float dist = collideWithPlateformsUpToDown(Engine.scalef(.5f));
        // abs covers the negative result of an actor already sunk into a plateform, which also
        // counts as landed.
        if (Math.abs(dist) < Engine.scalef(.2f))
        {
            changePhaseTo(VirtualPlayer.PHASE_RUN);
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Moves vertically by the distance the plateforms allow, stopping a small gap short of it.
     * Allowed distances of 0.2 units or less (unscaled) are not applied. The bounding box is
     * updated after every call, so the next 5-unit step in splitGoDown tests from the new
     * position.
     */
    private void goDown(float dist)
    {
        float dist2 = collideWithPlateformsUpToDown(dist);
        // The gap is applied to free moves as well, so every step is slightly shorter than
        // requested.
        if (Math.abs(dist2) > .2f)
        {
            if (dist2 > 0)
            {
                // The gap grows with frame time: at 30 ms it is 0.1, so an allowed 3 moves 2.9.
                // When the gap is not smaller than the distance, a third of it is used; when even
                // that is not smaller, nothing moves.
                float subtract = 0.1f * (Timer.getTPF() / 30.0f);
                if (subtract < Math.abs(dist2))
                {
                    Y += dist2 - subtract;
                }
                else if (subtract / 3.0f < Math.abs(dist2))
                {
                    Y += dist2 - subtract / 3.0f;
                }

            }
            if (dist2 < 0)
            {
                float subtract = 0.1f * (Timer.getTPF() / 30.0f);
                if (subtract < Math.abs(dist2))
                {
                    Y += dist2 + subtract;
                }
                else if (subtract / 3.0f < Math.abs(dist2))
                {
                    Y += dist2 + subtract / 3.0f;
                }
            }
        }
        // Keeps the box in step with Y for the next collision probe.
        updateBounding();
    }

    /**
     * Horizontal counterpart of goDown that also returns the distance actually moved, 0 when
     * nothing moved. The return value repeats the same gap choice as the move, so it equals the
     * change applied to X.
     */
    private float goRight(float dist)
    {
        float finalRight = 0;
        final float dist2 = collideWithPlateformsLeftToRight(dist);
        float subtract;
        if (Math.abs(dist2) > .2f)
        {
            if (dist2 > 0)
            {
                subtract = 0.1f * (Timer.getTPF() / 30.0f);
                if (subtract < Math.abs(dist2))
                {
                    X += dist2 - subtract;
                }
                else if (subtract / 3.0f < Math.abs(dist2))
                {
                    X += dist2 - subtract / 3.0f;
                }

            }
            if (dist2 < 0)
            {
                subtract = 0.1f * (Timer.getTPF() / 30.0f);
                if (subtract < Math.abs(dist2))
                {
                    X += dist2 + subtract;
                }
                else if (subtract / 3.0f < Math.abs(dist2))
                {
                    X += dist2 + subtract / 3.0f;
                }
            }
        }
        // The box must follow X before the next step of splitGoRight tests collisions.
        updateBounding();

        // Recomputes the moved distance with the same branches as above; both blocks have to stay
        // in step for the camera to scroll by what X really did.
        if (Math.abs(dist2) > .2f)
        {
            if (dist2 > 0)
            {

                subtract = 0.1f * (Timer.getTPF() / 30.0f);
                if (subtract < Math.abs(dist2))
                {
                    finalRight = dist2 - subtract;
                }
                else if (subtract / 3.0f < Math.abs(dist2))
                {
                    finalRight = dist2 - subtract / 3.0f;
                }

            }
            if (dist2 < 0)
            {
                subtract = 0.1f * (Timer.getTPF() / 30.0f);
                if (subtract < Math.abs(dist2))
                {
                    finalRight = dist2 + subtract;
                }
                else if (subtract / 3.0f < Math.abs(dist2))
                {
                    finalRight = dist2 + subtract / 3.0f;
                }
            }
        }
        return finalRight;

    }


    /**
     * Starts the death sequence; changePhaseTo ignores it when the actor is already dying.
     */
    private void death()
    {
        changePhaseTo(PHASE_DEATH_JUMP);
    }

    /**
     * Frees what the constructor created; faces and the bubble particles exist only outside
     * testing mode.
     */
    @Override
    public void deAllocate()
    {
        super.deAllocate();
        // Outside testing faces is created in the constructor; the null test covers a call before
        // that.
        if (faces != null && !testing)
        {
            faces.deAllocate();
        }
        if (!testing)
        {
            particleSystemBubbles.deAllocate();
        }
        powerupManager.deAllocate();
    }
}
