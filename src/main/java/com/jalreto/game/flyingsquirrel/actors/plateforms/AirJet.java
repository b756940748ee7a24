/*
 * Builds a rectangular air-jet zone that owns two particle systems, bubbles and boxes, each fed by
 * an emitter laid along the zone's bottom edge and added as a child. The constructor sets up the
 * box, the size and both systems. reset moves and resizes an existing jet, recomputing particle
 * lifetimes from the new height. needCheck limits checks to a horizontal window, and deAllocate
 * releases both systems.
 */
package com.jalreto.game.flyingsquirrel.actors.plateforms;

import com.elrinix.Engine;
import com.jalreto.game.flyingsquirrel.bounding.BoundedObject;
import com.jalreto.game.flyingsquirrel.bounding.BoundingBox;
import com.jalreto.game.flyingsquirrel.bounding.BoundingShape;
import com.jalreto.game.flyingsquirrel.particles.AlphaParticle;
import com.jalreto.game.flyingsquirrel.particles.ParticleEmitterLeftToRight;
import com.jalreto.game.flyingsquirrel.particles.ParticleSystem;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;

import java.util.Vector;

public class AirJet extends BoundedObject {
    /**
     * Systems and emitters are kept as fields so reset, decreaseParticleNumber and deAllocate can
     * reach them after construction.
     */
    ParticleSystem particleSystemBubbles;
    ParticleEmitterLeftToRight particleEmitterBubbles;
    ParticleSystem particleSystemBoxes;
    ParticleEmitterLeftToRight particleEmitterBoxes;
    
    public AirJet(float X, float Y, int width, int height)
    {
        super(X, Y);
        Vector<BoundingShape> bbox = new Vector<BoundingShape>();
        bbox.add(new BoundingBox(0, 0, width, height));
        // Slot 0 of bb holds the single box covering the whole zone, and actualBB selects that
        // slot.
        bb.put(0, bbox);
        this.actualBB = 0;
        this.width = width;
        this.height = height;
        
        particleSystemBubbles = new ParticleSystem();
        particleSystemBubbles.rate = 200;
        particleSystemBubbles.emitDuration = 999999;
        // Equal min and max angle give every particle the same -PI/2 heading; equal min and max
        // speed below do the same for speed.
        particleSystemBubbles.maxAngle = (float)-Math.PI / 2;
        particleSystemBubbles.minAngle = (float)-Math.PI / 2;
        particleSystemBubbles.minSize = 20;
        particleSystemBubbles.maxSize = 35;
        particleSystemBubbles.maxSpeed = Engine.scalef(5);
        particleSystemBubbles.minSpeed = Engine.scalef(5);
        particleSystemBubbles.particleUpdateRate = 50;
        // Lifetime is height*1000 divided by speed times updates per 1000 ms: height 300, speed 5
        // and rate 50 give 300000/(5*20) = 3000, the time to cover the height if speed is distance
        // per update.
        particleSystemBubbles.maxDuration = (int)(height * 1000 / (particleSystemBubbles.maxSpeed * (1000.0f / particleSystemBubbles.particleUpdateRate)));
        particleSystemBubbles.minDuration = (int)(height * 1000 / (particleSystemBubbles.maxSpeed * (1000.0f / particleSystemBubbles.particleUpdateRate)));
        
        int i;
        // Fills the bubble system with 20 particles up front; the box system gets 35 below.
        for (i = 0; i < 20; i++)
            particleSystemBubbles.addParticle(new AlphaParticle(108, 0.0f, 1.0f, 100));
        
        // The emitter starts at the bottom edge, Y + height, and spans the full width.
        particleEmitterBubbles = new ParticleEmitterLeftToRight(X, Y + height, width, 0.0f);
        particleSystemBubbles.setParticleEmitter(particleEmitterBubbles);
        
        addChild(particleSystemBubbles);
        
        particleSystemBoxes = new ParticleSystem();
        particleSystemBoxes.rate = 200;
        particleSystemBoxes.emitDuration = 999999;
        particleSystemBoxes.maxAngle = (float)-Math.PI / 2;
        particleSystemBoxes.minAngle = (float)-Math.PI / 2;
        particleSystemBoxes.minHeight = Engine.scalei(20);
        particleSystemBoxes.maxHeight = Engine.scalei(30);
        particleSystemBoxes.minWidth = 1;
        particleSystemBoxes.maxWidth = Engine.scalei(5);
        particleSystemBoxes.maxSpeed = Engine.scalef(5);
        particleSystemBoxes.minSpeed = Engine.scalef(5);
        particleSystemBoxes.particleUpdateRate = 50;
        particleSystemBoxes.maxDuration = (int)(height * 1000 / (particleSystemBubbles.maxSpeed * (1000.0f / particleSystemBubbles.particleUpdateRate)));
        particleSystemBoxes.minDuration = (int)(height * 1000 / (particleSystemBubbles.maxSpeed * (1000.0f / particleSystemBubbles.particleUpdateRate)));
        
        for (i = 0; i < 35; i++)
            particleSystemBoxes.addParticle(new AlphaParticle(105, 0.0f, 1.0f, 100));
        
        particleEmitterBoxes = new ParticleEmitterLeftToRight(X, Y + height, width, width / 2);
        particleSystemBoxes.setParticleEmitter(particleEmitterBoxes);
        
        addChild(particleSystemBoxes);
    }
    
    /**
     * Reuses a jet at a new place and size, putting a fresh box list in slot 0 and keeping
     * actualBB at 0; lifetimes are recomputed because they depend on height.
     */
    public void reset(float X, float Y, int width, int height)
    {
        this.X = X;
        this.Y = Y;
        this.width = width;
        this.height = height;
        Vector<BoundingShape> bbox = new Vector<BoundingShape>();
        bbox.add(new BoundingBox(0, 0, width, height));
        bb.put(0, bbox);
        
        particleEmitterBubbles.reset(X, Y + height, width, 0.0f);
        particleEmitterBoxes.reset(X, Y + height, width, width / 2);
        particleSystemBubbles.maxDuration = (int)(height * 1000 / (particleSystemBubbles.maxSpeed * (1000.0f / particleSystemBubbles.particleUpdateRate)));
        particleSystemBubbles.minDuration = (int)(height * 1000 / (particleSystemBubbles.maxSpeed * (1000.0f / particleSystemBubbles.particleUpdateRate)));
        particleSystemBoxes.maxDuration = (int)(height * 1000 / (particleSystemBubbles.maxSpeed * (1000.0f / particleSystemBubbles.particleUpdateRate)));
        particleSystemBoxes.minDuration = (int)(height * 1000 / (particleSystemBubbles.maxSpeed * (1000.0f / particleSystemBubbles.particleUpdateRate)));
    }
    
    /**
     * False once the left edge plus camera offset passes two thirds of the virtual width (600 on a
     * 900-wide screen), or the right edge drops below 0.
     */
    @Override public boolean needCheck()
    {
        if (this.X + cameraAddX > Engine.getVirtualWidth() * 2 / 3)
            return false;
        if (this.X + width + cameraAddX < 0)
            return false;
        return true;
    }
    
    /**
     * Draws nothing itself; it only refreshes the camera offset.
     */
    @Override public void onRenderProc()
    {
        moveWithCamera(ScenePlay.cameraX, ScenePlay.cameraY);
    }
    
    public void decreaseParticleNumber()
    {
        // Raises both systems' rate from the 200 set at construction to 500.
        particleSystemBoxes.rate = 500;
        particleSystemBubbles.rate = 500;
    }
    
    public void deAllocate()
    {
    	particleSystemBubbles.deAllocate();
    	particleSystemBoxes.deAllocate();
    }
}
