/*
 * Base class for the on-screen effect of a player's bonus or malus. It tracks whether the effect
 * is active and toggles a blink flag on a timer near the end of the effect. It also plays a
 * three-phase banner made of a background strip, an icon and a caption. Subclasses assign
 * iconBanner, banner and textBanner in their constructors. They call super.onRenderProc from their
 * own onRender so the banner draws first, and they draw their effect only while both activated and
 * blinking are true.
 */
package com.jalreto.game.flyingsquirrel.actors.bonus;

import com.elrinix.Engine;
import com.elrinix.Layer;
import com.elrinix.Text;
import com.elrinix.node.Container;
import com.elrinix.utils.MathUtils;
import com.jalreto.game.flyingsquirrel.actors.PowerupManager;
import com.jalreto.game.flyingsquirrel.actors.VirtualPlayer;
import com.jalreto.game.flyingsquirrel.utils.Timer;

public class VisualBonus extends Container {

    /**
     * When true, the banner strip is drawn with 0 instead of 1 for the two colour arguments after
     * the first; the rest of the banner animation is unchanged.
     */
    public boolean malus = false;
    boolean activated = false;

    /**
     * Static, so it turns the background strip off or on for every bonus at once; the icon and
     * caption still animate when it is false.
     */
    public static boolean bannerActive = true;
    public boolean blink = false;
    /**
     * Milliseconds between blink toggles; nearingEndTime sets it to 25 or 50, and activate does
     * not reset it.
     */
    float DELAY_BLINK = 50;
    /**
     * Drawing gate read by subclasses: it stays true until blink is set, then flips every
     * DELAY_BLINK ms.
     */
    boolean blinking = true;
    long lastTimeBlink;

    public Layer iconBanner;
    public Layer banner;
    public Text textBanner;
    final float DELAY_COMEIN = 700;
    final float DELAY_IN = DELAY_COMEIN;
    final float DELAY_COMEOUT = DELAY_COMEIN;
    /**
     * Total banner time is 700 + 700 + 700 = 2100 ms: slide in, hold, slide out.
     */
    final float DELAY_BANNER = DELAY_COMEIN + DELAY_IN + DELAY_COMEOUT;
    long timeStartBanner;
    float timeStartBlink;

    //need helpful reference
    VirtualPlayer player;
    PowerupManager powerupManager;

    VisualBonus(PowerupManager powerupManager, VirtualPlayer player) {
        this.player = player;
        this.powerupManager = powerupManager;
    }

    /**
     * Clears blink and sets blinking, so a re-activated effect draws solidly until nearingEndTime
     * is called again.
     */
    public void activate() {
        activated = true;
        blink = false;
        blinking = true;
    }

    /**
     * Starts blinking; a percent above 0.5 shortens the interval to 25 ms, so 0.8 toggles every 25
     * ms and 0.3 every 50 ms.
     */
    public void nearingEndTime(float percent) {
        blink = true;
        timeStartBlink = Timer.currentTimeMillis();
        if (percent > 0.5f) {
            DELAY_BLINK = 25;
        } else {
            DELAY_BLINK = 50;
        }
    }

    public void deactivate() {
        activated = false;
    }

    /**
     * Restarting the clock replays the whole 2100 ms animation from the slide-in phase, even if a
     * banner is already showing.
     */
    public void addBanner() {
        timeStartBanner = Timer.currentTimeMillis();
    }

    @Override
	public void onActionProc() {
        super.onActionProc();
        if (blink) {
            // Toggles at most once per call, so when frames take longer than DELAY_BLINK the frame
            // rate sets the blink rate.
            if (Timer.currentTimeMillis() - lastTimeBlink > DELAY_BLINK) {
                blinking = !blinking;
                lastTimeBlink = Timer.currentTimeMillis();
            }
        }
    }

    @Override
	public void onRenderProc() {
        super.onRenderProc();
        if (Timer.currentTimeMillis() - timeStartBanner < DELAY_BANNER) {

            if (Timer.currentTimeMillis() - timeStartBanner < DELAY_COMEIN) {
                // Fraction of the slide-in elapsed, from 0 to 1; at 350 ms it is 0.5. The eased
                // value raises the strip alpha toward 0.7. It moves the icon from scaled x -400 to
                // 25 and the caption from 750 to 250, and brings their last draw argument up to 1.
                float percent = (Timer.currentTimeMillis() - timeStartBanner) / DELAY_COMEIN;

                if (bannerActive) {
                    if (!malus) {
                        banner.drawXYAZC((int) Engine.scalef(240), (int) Engine.scalef(100), 0, 3, 1, 1, 1, 0.7f * MathUtils.lerpAccelerate(0, 1, percent));
                    } else {
                        banner.drawXYAZC((int) Engine.scalef(240), (int) Engine.scalef(100), 0, 3, 1, 0, 0, 0.7f * MathUtils.lerpAccelerate(0, 1, percent));
                    }
                }

                iconBanner.drawXYAZB((int) (Engine.scalef(-400) + Engine.scalef(425) * MathUtils.lerpAccelerate(0, 1, percent)), (int) Engine.scalef(125), 0, 3, 1 * MathUtils.lerpAccelerate(0, 1, percent));
                textBanner.drawXYAZB((int) (Engine.scalef(750) - Engine.scalef(500) * MathUtils.lerpAccelerate(0, 1, percent)), (int) Engine.scalef(100), 0, 2, 1 * MathUtils.lerpAccelerate(0, 1, percent));

            } else if (Timer.currentTimeMillis() - timeStartBanner < DELAY_COMEIN + DELAY_IN) {

                if (bannerActive) {
                    if (!malus) {
                        banner.drawXYAZC((int) Engine.scalef(240), (int) Engine.scalef(100), 0, 3, 1, 1, 1, 0.7f);
                    } else {
                        banner.drawXYAZC((int) Engine.scalef(240), (int) Engine.scalef(100), 0, 3, 1, 0, 0, 0.7f);
                    }
                }
                iconBanner.drawXYAZB((int) Engine.scalef(25), (int) Engine.scalef(125), 0, 3, 1);
                textBanner.drawXYAZB((int) Engine.scalef(250), (int) Engine.scalef(100), 0, 2, 1);
            } else {
                // Fraction of the slide-out elapsed; 1750 ms gives (1750 - 1400) / 700 = 0.5. This
                // phase reverses the slide-in: the icon moves to 25 - 425 = -400, the caption
                // moves to 750, and the strip alpha and last draw arguments fall to 0.
                float percent = (Timer.currentTimeMillis() - timeStartBanner - DELAY_COMEIN - DELAY_IN) / DELAY_COMEIN;

                if (bannerActive) {
                    if (!malus) {
                        banner.drawXYAZC((int) Engine.scalef(240), (int) Engine.scalef(100), 0, 3, 1, 1, 1, 0.7f - MathUtils.lerpDecelerate(0, 1, percent) * 0.7f);
                    } else {
                        banner.drawXYAZC((int) Engine.scalef(240), (int) Engine.scalef(100), 0, 3, 1, 0, 0, 0.7f - MathUtils.lerpDecelerate(0, 1, percent) * 0.7f);
                    }
                }
                iconBanner.drawXYAZB((int) (Engine.scalef(25) - Engine.scalef(425) * MathUtils.lerpDecelerate(0, 1, percent)), (int) Engine.scalef(125), 0, 3, 1 - MathUtils.lerpDecelerate(0, 1, percent) * 1);
                textBanner.drawXYAZB((int) (Engine.scalef(250) + Engine.scalef(500) * MathUtils.lerpDecelerate(0, 1, percent)), (int) Engine.scalef(100), 0, 2, 1 - MathUtils.lerpDecelerate(0, 1, percent) * 1);

            }
        }
    }

    /**
     * iconBanner and banner must already be assigned by the subclass; only textBanner is checked
     * for null.
     */
    public void deAllocate() {
        iconBanner.free();
        banner.free();
        if (textBanner != null) {
            textBanner.free();
        }
    }
}
