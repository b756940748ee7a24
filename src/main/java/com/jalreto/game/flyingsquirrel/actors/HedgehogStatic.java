/*
 * Sets up a motionless enemy: one frame from layer 96, a copy of LevelGenerator.ennemyBB as its
 * only bounding box under sequence 0, and a size taken from that sprite. It adds no update logic
 * of its own, so it only does what the inherited onActionProc does.
 */
package com.jalreto.game.flyingsquirrel.actors;

import com.elrinix.math.Point;
import com.jalreto.game.flyingsquirrel.bounding.BoundingShape;
import com.jalreto.game.flyingsquirrel.bounding.PositionableLayer;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;

import java.util.Vector;

/**
 * A static hedgehog
 */
public class HedgehogStatic extends Actor {

    public int ANIM_RUN;

    public HedgehogStatic(int x, int y) {

        super(x, y, false);

        ANIM_RUN = 0;
        actorType = ACTOR_TYPE.HEDGEHOG_STATIC;
        AI = AI_TYPE.INANIMATE;

        // ---------------
        // Sprites/layers
        // ---------------
        int[] runLayers = {96};
        int leftToWalk = 1;

        // Frame 0
        Point[] relRun = {new Point(0f, 0f),};
        Sequence seqRun = new Sequence(ANIM_RUN, runLayers, relRun, leftToWalk, 250);

        // The sprites key must equal the id in runLayers, because rendering looks up frames by
        // that id.
        sprites.put(96, new PositionableLayer(0, 0, 96));
        sequences.put(ANIM_RUN, seqRun);
        playSequence(ANIM_RUN);
        Vector<BoundingShape> runBoxes = new Vector<BoundingShape>();

        int BB = 0;

        // RECTANGLE
        if (BB == 0) {

            // Box 1
            runBoxes.add(LevelGenerator.ennemyBB.makeCopy());
        }

        // --------------------------
        // Bounding boxes
        // --------------------------
        bb.put(ANIM_RUN, runBoxes);
        // actualBB selects the box list stored under ANIM_RUN in bb.
        actualBB = ANIM_RUN;

        // Defining the object's dimensions according to its sprite
        this.width = sprites.get(96).getWidth();
        this.height = sprites.get(96).getHeight();

    }
}
