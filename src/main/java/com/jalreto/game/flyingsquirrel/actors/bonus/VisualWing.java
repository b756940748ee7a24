/*
 * Gives the bonus a trail of coloured particles that follows the player, plus the inherited
 * banner. The constructor configures a ParticleSystem, attaches an emitter and stops emission.
 * activate and deactivate start and stop emission, and onActionProc moves the emitter to the
 * player centre each step. onRender draws the system only while activated and blinking.
 */
package com.jalreto.game.flyingsquirrel.actors.bonus;

import com.elrinix.Engine;
import com.elrinix.LayerManager;
import com.elrinix.Text;
import com.jalreto.game.flyingsquirrel.App;
import com.jalreto.game.flyingsquirrel.R;
import com.jalreto.game.flyingsquirrel.actors.PowerupManager;
import com.jalreto.game.flyingsquirrel.actors.VirtualPlayer;
import com.jalreto.game.flyingsquirrel.particles.Particle;
import com.jalreto.game.flyingsquirrel.particles.ParticleEmitterAttachedUpToDown;
import com.jalreto.game.flyingsquirrel.particles.ParticleSystem;

public class VisualWing extends VisualBonus {

    /**
     * A child of this container, so renderChildren draws it, and deAllocate releases it
     * separately.
     */
    public ParticleSystem coloredParticleSystem = new ParticleSystem();
    public ParticleEmitterAttachedUpToDown pEmitter;

    public VisualWing(PowerupManager powerupManager, VirtualPlayer player) {
        super(powerupManager, player);
        // Particles last 600 ms, since the min and max durations match; sizes and speeds are
        // scaled to the screen through scalei.
        coloredParticleSystem.rate = 40;
        // With the emit duration set to 999999, activate and deactivate are what start and stop
        // emission.
        coloredParticleSystem.emitDuration = 999999;
        // Both angle bounds lie within π/8 of π.
        coloredParticleSystem.maxAngle = 2.7488937f;
        coloredParticleSystem.minAngle = 3.5342917f;
        coloredParticleSystem.maxDuration = 600;
        coloredParticleSystem.minDuration = 600;
        coloredParticleSystem.minSize = Engine.scalei(10);
        coloredParticleSystem.maxSize = Engine.scalei(18);
        coloredParticleSystem.maxSpeed = Engine.scalei(2);
        coloredParticleSystem.minSpeed = Engine.scalei(1);
        // Ids listed twice get two entries in the particle list and 117 gets one. The second block
        // adds 109 to 114 again, giving each of those ids four entries.
        coloredParticleSystem.addParticle(new Particle(109));
        coloredParticleSystem.addParticle(new Particle(109));
        coloredParticleSystem.addParticle(new Particle(110));
        coloredParticleSystem.addParticle(new Particle(110));
        coloredParticleSystem.addParticle(new Particle(111));
        coloredParticleSystem.addParticle(new Particle(111));
        coloredParticleSystem.addParticle(new Particle(112));
        coloredParticleSystem.addParticle(new Particle(112));
        coloredParticleSystem.addParticle(new Particle(113));
        coloredParticleSystem.addParticle(new Particle(113));
        coloredParticleSystem.addParticle(new Particle(114));
        coloredParticleSystem.addParticle(new Particle(114));
        coloredParticleSystem.addParticle(new Particle(115));
        coloredParticleSystem.addParticle(new Particle(115));
        coloredParticleSystem.addParticle(new Particle(116));
        coloredParticleSystem.addParticle(new Particle(116));
        coloredParticleSystem.addParticle(new Particle(117));
        coloredParticleSystem.addParticle(new Particle(119));
        coloredParticleSystem.addParticle(new Particle(119));
        coloredParticleSystem.addParticle(new Particle(120));
        coloredParticleSystem.addParticle(new Particle(120));
        coloredParticleSystem.addParticle(new Particle(121));
        coloredParticleSystem.addParticle(new Particle(121));
        coloredParticleSystem.addParticle(new Particle(122));
        coloredParticleSystem.addParticle(new Particle(122));

        coloredParticleSystem.addParticle(new Particle(109));
        coloredParticleSystem.addParticle(new Particle(109));
        coloredParticleSystem.addParticle(new Particle(110));
        coloredParticleSystem.addParticle(new Particle(110));
        coloredParticleSystem.addParticle(new Particle(111));
        coloredParticleSystem.addParticle(new Particle(111));
        coloredParticleSystem.addParticle(new Particle(112));
        coloredParticleSystem.addParticle(new Particle(112));
        coloredParticleSystem.addParticle(new Particle(113));
        coloredParticleSystem.addParticle(new Particle(113));
        coloredParticleSystem.addParticle(new Particle(114));
        coloredParticleSystem.addParticle(new Particle(114));
        // The starting coordinates are replaced on the first onActionProc by setCoord with the
        // player centre; the height argument is read from the player at construction.
        pEmitter = new ParticleEmitterAttachedUpToDown(player.getX(), player.getY() + 500, player.getHeight(), 0);
        coloredParticleSystem.setParticleEmitter(pEmitter);
        addChild(coloredParticleSystem);
        // The constructor does not call deactivate, so emission is stopped directly here and
        // nothing is emitted until activate.
        coloredParticleSystem.stopEmmitting();

        iconBanner = LayerManager.get(44);
        banner = LayerManager.get(285);
        textBanner = Text.create(Engine.getResString(R.string.bonus_5));
        textBanner.setStyle(App.styleTitleb);
        textBanner.validate();
    }

    @Override
    public void activate() {
        // Sets activated and resets blinking before emission starts, so the first particles draw
        // solidly.
        super.activate();
        coloredParticleSystem.startEmmitting();
    }

    @Override
    public void deactivate() {
        super.deactivate();
        coloredParticleSystem.stopEmmitting();
    }

    @Override
    public void onActionProc() {
        super.onActionProc();
        // Runs every action step even while inactive, so the emitter is already at the player when
        // activate starts emission.
        pEmitter.setCoord(player.getCenterX(), player.getCenterY());
    }

    @Override
	public void onRender() {
        super.onRenderProc();
        // When blinking is false the whole system is skipped, including particles already in
        // flight, so the trail flickers with the blink.
        if (activated) {
            if (blinking) {
                super.renderChildren();
            }
        }
    }

    @Override
    public void deAllocate() {
        // The particle system is released first, then the banner assets.
        coloredParticleSystem.deAllocate();
        iconBanner.free();
        banner.free();
        if (textBanner != null) {
            textBanner.free();
        }
    }
}
