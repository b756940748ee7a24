/*
 * Container that recycles a fixed set of particles, which addParticle places in an idle queue.
 * Every rate milliseconds while emitting, onActionProc returns expired particles to that queue,
 * takes one out, randomizes its properties, lets the emitter place it and activates it.
 * setParticleEmitter must be called before the first emission. At most one particle starts per
 * tick, and none start when the queue is empty.
 */
package com.jalreto.game.flyingsquirrel.particles;

import com.elrinix.node.Container;
import com.jalreto.game.flyingsquirrel.utils.Timer;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

public class ParticleSystem extends Container {
	long lastEmitTime;
	public int maxParticles;
	public int rate;
	public int maxDuration;
	public int minDuration;
	/**
	 * A -1 in minWidth or minHeight makes particles square, with a side taken from minSize and
	 * maxSize.
	 */
	public int minHeight = -1, maxHeight = -1;
	public int minWidth = -1, maxWidth = -1;
	public int minSize;
	public int maxSize;
	public float minSpeed;
	public float maxSpeed;
	public float particleUpdateRate;

	public float emitDuration;
	private ParticleEmitter particleEmitter;
	public float minAngle, maxAngle;
	protected boolean emitting = true;

	public enum MOVEMENT_TYPE {
		RANDOM, LEFT_TO_RIGHT
	}

	public ParticleEmitter getParticleEmitter() {
		return particleEmitter;
	}

	public void setParticleEmitter(ParticleEmitter particleEmitter) {
		this.particleEmitter = particleEmitter;
		this.addChild(particleEmitter);

	}

	Queue<Particle> particles = new LinkedList<Particle>();
	Vector<Particle> activeParticles = new Vector<Particle>();

	public void addParticle(Particle p) {
		particles.add(p);
		this.addChild(p);
	}

	public void startEmmitting() {
		emitting = true;
	}

	public void stopEmmitting() {
		emitting = false;
	}

	@Override
	public void onActionProc() {
		super.onActionProc();
		// lastEmitTime starts at 0, so the first tick emits; with rate 100, later emissions are at
		// least 100 ms apart.
		if (Timer.currentTimeMillis() - lastEmitTime >= rate) {
			if (emitting) {
				// Purging first lets particles that expired since the last tick be reused in this
				// one.
				this.purge();
				lastEmitTime = Timer.currentTimeMillis();
				if (!particles.isEmpty()) {
					Particle p = particles.poll();
					if (p != null) {
						this.prepareParticle(p);
						this.particleEmitter.emit(p);
						activeParticles.add(p);

						p.activate();
					}
				}
			}
		}
	}

	private void purge() {
		for (int i = 0; i < activeParticles.size(); i++) {
			Particle p = activeParticles.get(i);
			if (!p.isActivated() && !p.isPurged()) {
				p.setPurged(true); // purged tag to avoid double purge
				activeParticles.remove(p);
				particles.add(p);
				// Removal shifts later entries down, so the index steps back to check the entry
				// now at i.
				i--;
			}
		}
	}

	private void prepareParticle(Particle p) { // Setting particles properties
		// basics
		p.activated = false;
		p.angle = 0;
		p.duration = 0;
		p.height = 0;
		p.speed = 0;
		p.timeStart = 0;
		p.width = 0;
		p.X = 0;
		p.Y = 0;
		p.setPurged(false);
		// Math.random is below 1, so with minDuration 500 and maxDuration 1500 the lifetime lies
		// from 500 up to but not including 1500.
		p.duration = (float) (this.minDuration + (Math.random() * (this.maxDuration - this.minDuration)));
		if (this.minWidth == -1 || this.minHeight == -1) {
			// The int cast truncates: minSize 4 and maxSize 8 give sides from 4 to 7.
			p.height = p.width = (int) (this.minSize + (Math.random() * (this.maxSize - this.minSize)));
		} else {
			p.width = (int) (this.minWidth + (Math.random() * (this.maxWidth - this.minWidth)));
			p.height = (int) (this.minHeight + (Math.random() * (this.maxHeight - this.minHeight)));
		}
		p.angle = (float) (this.minAngle + (Math.random() * (this.maxAngle - this.minAngle)));
		p.speed = (float) (this.minSpeed + (Math.random() * (this.maxSpeed - this.minSpeed)));
		p.updateRate = this.particleUpdateRate;
	}

	public void deAllocate() {
		for (Particle p : activeParticles) {
			p.layer.free();
		}
		for (Particle p : particles) {
			p.layer.free();
		}
	}
}
