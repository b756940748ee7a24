/*
 * Scatters sky particles along x and recycles each one that goes off screen to just past the
 * rightmost. The constructor fills x from 0 until 2000 with gaps in [scalef(25), scalef(75)) and
 * heights in [0, scalef(155)). It picks one of three layer ids for each particle. Each action tick
 * purges, switchTo forwards the time of day to every particle, and deAllocate frees each
 * particle's layer.
 */
package com.jalreto.game.flyingsquirrel.background;

import com.elrinix.Engine;
import com.elrinix.node.Container;
import com.elrinix.node.Node;
import com.jalreto.game.flyingsquirrel.background.BackGroundManager.TIMESHIFT;

import java.util.Vector;

public class SkyParticleManager extends Container {
    Vector<SkyParticle> skyParticles;
    final float MIN_DISTANCE_X;
    final float MAX_DISTANCE_X;
    final float MIN_HEIGHT;
    final float MAX_HEIGHT;


    public SkyParticleManager() {
        super();
        this.skyParticles = new Vector<SkyParticle>();
        this.MIN_DISTANCE_X = Engine.scalef(25.0f);
        this.MAX_DISTANCE_X = Engine.scalef(75.0f);
        this.MIN_HEIGHT = 0.0f;
        this.MAX_HEIGHT = Engine.scalef(155.0f);
        int newX = 0;
        while (newX < 2000) {
            newX += (int)(MIN_DISTANCE_X + Math.random() * (MAX_DISTANCE_X - MIN_DISTANCE_X));
            int newY = (int)(MIN_HEIGHT + Math.random() * (MAX_HEIGHT - MIN_HEIGHT));
            SkyParticle newSkyParticle;
            // Each else-if draws a new random number. The odds are 0.33 for 102, 0.67 × 0.66 ≈
            // 0.44 for 103, and about 0.23 for 104.
            if (Math.random() < 0.33f) {
                newSkyParticle = new SkyParticle(newX, newY, 102);
            } else if (Math.random() < 0.66f) {
                newSkyParticle = new SkyParticle(newX, newY, 103);
            } else {
                newSkyParticle = new SkyParticle(newX, newY, 104);
            }
            this.skyParticles.add(newSkyParticle);
            this.addChild(newSkyParticle);
        }
    }

    private void addNewSkyParticle(SkyParticle skyParticle) {
        // This reads the rightmost particle left in the list, so purge must remove the recycled
        // particle first. The list must not be empty, because lastElement() throws
        // NoSuchElementException on an empty Vector.
        int newX = (int) this.skyParticles.lastElement().getX();
        newX += (int)(MIN_DISTANCE_X + Math.random() * (MAX_DISTANCE_X - MIN_DISTANCE_X));
        // Unlike mountains and trees, a recycled particle also gets a fresh random height.
        int newY = (int)(MIN_HEIGHT + Math.random() * (MAX_HEIGHT - MIN_HEIGHT));
        skyParticle.setX(newX);
        skyParticle.setY(newY);
        // Appending keeps the vector ordered left to right, which the lastElement() read above
        // relies on.
        this.skyParticles.add(skyParticle);
    }


    @Override
    public void onActionProc() {
        this.purge();
    }

    private void purge() {
        int i=0;
        while(i<this.skyParticles.size()) {
            if(this.skyParticles.get(i).isOut()) {
                SkyParticle node = this.skyParticles.get(i);
                this.skyParticles.remove(node);
                // Stepping back lets the element shifted into slot i be checked. The recycled
                // particle is appended, so it is checked again later in the same pass. It keeps
                // the visibility the time of day gave it.
                i -= 1;
                this.addNewSkyParticle(node);
            }
            ++i;
        }
    }

    public void switchTo(TIMESHIFT heure, float duration) {
        for (Node n : this.skyParticles) {
            SkyParticle s = (SkyParticle) n;
            s.switchTo(heure, duration);
        }
    }

    public void deAllocate() {
        // Frees each particle's layer field directly.
        for (SkyParticle s : this.skyParticles) {
            s.layer.free();
        }
    }
}
