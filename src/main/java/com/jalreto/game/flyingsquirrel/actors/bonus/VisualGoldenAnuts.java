/*
 * Draws a ring of nine rotated copies of one lightning layer around the player while the bonus is
 * active, on top of the inherited banner. onActionProc moves a pulsing scale between 0.3 and 0.5
 * and follows the player's position. onRender uses both values to place the copies.
 */
package com.jalreto.game.flyingsquirrel.actors.bonus;

import com.elrinix.Engine;
import com.elrinix.LayerManager;
import com.elrinix.Text;
import com.jalreto.game.flyingsquirrel.App;
import com.jalreto.game.flyingsquirrel.R;
import com.jalreto.game.flyingsquirrel.actors.PowerupManager;
import com.jalreto.game.flyingsquirrel.actors.VirtualPlayer;
import com.jalreto.game.flyingsquirrel.bounding.BoundingBox;
import com.jalreto.game.flyingsquirrel.bounding.PositionableLayer;
import com.jalreto.game.flyingsquirrel.utils.Timer;

public class VisualGoldenAnuts extends VisualBonus {

    float X;
    float Y;
    float zoom;
    final int number = 9;
    final float actualYFrom0Max = 0.5f;
    final float actualYFrom0Min = 0.3f;
    /**
     * Pulsing scale, kept in [0.3, 0.5] by flipping direction between 1 and -1 at each bound.
     */
    float actualYFrom0 = 0.4f;
    int direction = 1;
    final float step = 0.002f;
    final float radius = 47;
    final float XShiftFromPlayer = Engine.scalef(0);
    final float YShiftFromPlayer = Engine.scalef(-30);
    PositionableLayer lightning;

    public VisualGoldenAnuts(PowerupManager powerupManager, VirtualPlayer player) {
        super(powerupManager, player);
        lightning = new PositionableLayer(0, 0, 125);
        addChild(lightning);

        deactivate();
        iconBanner = LayerManager.get(46);
        banner = LayerManager.get(285);
        textBanner = Text.create(Engine.getResString(R.string.bonus_1));
        textBanner.setStyle(App.styleTitleb);
        textBanner.validate();
    }

    @Override
	public void onActionProc() {
        super.onActionProc();

        // TPF is divided by 1000 and by 0.033, so a 33 ms frame adds 0.002 and a 16.5 ms frame
        // adds 0.001. A full sweep from 0.3 to 0.5 takes about 3.3 seconds.
        actualYFrom0 = actualYFrom0 + direction * step * Timer.getTPF() / 1000 / 0.033f;

        if (actualYFrom0 > actualYFrom0Max) {
            actualYFrom0 = actualYFrom0Max;
            direction = direction * -1;
        }
        if (actualYFrom0 < actualYFrom0Min) {
            actualYFrom0 = actualYFrom0Min;
            direction = direction * -1;
        }

        // Centre of the player's bounding box plus the camera offset; the cast requires
        // getBoundingIfSimpleBS to return a BoundingBox.
        X = ((BoundingBox) player.getBoundingIfSimpleBS()).getCenter().getX() + player.cameraAddX;
        Y = ((BoundingBox) player.getBoundingIfSimpleBS()).getCenter().getY() + player.cameraAddY;
    }

    @Override
	public void onRender() {
        super.onRenderProc();

        if (activated) {
            if (blinking) {
                // 2π / 9 places the copies 40 degrees apart on a circle of scaled radius 47, each
                // rotated by its own position angle.
                float angle = (float) ((2 * Math.PI) / number);
                for (int i = 0; i < number; i++) {
                    // Every third copy uses the full scale, and the next two use a half and a
                    // third; at the start that gives 0.4, 0.2 and about 0.133.
                    lightning.layer.drawXYAZ((int) (X + XShiftFromPlayer + Engine.scalei(radius) * Math.cos(i * angle)),
                            (int) (Y + YShiftFromPlayer + Engine.scalei(radius) * Math.sin(i * angle)),
                            angle * i,
                            i % 3 == 0 ? actualYFrom0 : (i % 3 == 1 ? actualYFrom0 / 2 : actualYFrom0 / 3));
                }
            }
        }

    }

    @Override
    public void deAllocate() {
        iconBanner.free();
        banner.free();
        if (textBanner != null) {
            textBanner.free();
        }
        // The lightning layer is drawn by hand rather than through renderChildren, and it is freed
        // here along with the banner assets.
        lightning.layer.free();
    }
}
