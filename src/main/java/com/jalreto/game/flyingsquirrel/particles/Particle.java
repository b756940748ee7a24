/*
 * Base particle: a node with a position, size, speed, angle and a lifetime in milliseconds, drawn
 * from a layer fetched by index. activate stamps the start time. Each action tick deactivates the
 * particle once duration has passed, then takes a movement step throttled by updateRate. Rendering
 * shifts the position by the camera offset read from ScenePlay and skips drawing when the particle
 * is off screen.
 */
package com.jalreto.game.flyingsquirrel.particles;

import com.elrinix.Engine;
import com.elrinix.Layer;
import com.elrinix.LayerManager;
import com.elrinix.node.Node;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;
import com.jalreto.game.flyingsquirrel.utils.Timer;

public class Particle extends Node {
	public float X, Y;
	public float duration;
	public float speed;
	public int width, height;
	public float angle;
	public float updateRate = 50;
	protected Layer layer;
	protected int layerIndex;
	protected boolean activated;
	protected boolean purged;
	public String name;
	float cameraAddX, cameraAddY;
	long timeStart;
	long lastTimeUpdate;

	public boolean isPurged() {
		return purged;
	}

	public void setPurged(boolean purged) {
		this.purged = purged;
	}

	public boolean isActivated() {
		return activated;
	}

	public void activate() {
		activated = true;
		setEnabled(true);
		setVisible(true);
		timeStart = Timer.currentTimeMillis();
		// Resetting lastTimeUpdate here makes the first move wait a full updateRate after
		// activation.
		lastTimeUpdate = timeStart;
	}

	public void deactivate() {
		activated = false;
		setEnabled(false);
		setVisible(false);
	}

	/**
	 * Leaves layer null, so layerIndex must be set and init called before rendering.
	 */
	public Particle() {

	}

	public Particle(int layerIndex) {
		this.layerIndex = layerIndex;
		init();
	}

	public void init() {
		this.layer = LayerManager.get(layerIndex);
	}

	public void onActionProc() {
		if (Timer.currentTimeMillis() - timeStart > duration) {
			deactivate();
		}
		moveParticles();
	}

	public void moveWithCamera(float cameraX, float cameraY) {
		cameraAddX = cameraX;
		cameraAddY = cameraY;
	}

	public void onRenderProc() {
		moveWithCamera(ScenePlay.cameraX, ScenePlay.cameraY);
		if (inOnScreen()) {
			this.layer.drawXYWH((int) (X + cameraAddX), (int) (Y + cameraAddY), width, height);
		}
	}

	protected void moveParticles() {
		if (Timer.currentTimeMillis() - lastTimeUpdate < updateRate)
			return;
		lastTimeUpdate = Timer.currentTimeMillis();
		float addX = (float) Math.cos(this.angle) * this.speed;
		float addY = (float) Math.sin(this.angle) * this.speed;
		X += addX;
		Y += addY;
	}

	public boolean inOnScreen() {
		// Example: with width 16 and X plus camera X equal to -20, the right edge sits at -4, so
		// the particle counts as off screen.
		if ((X + cameraAddX > Engine.getVirtualWidth()) || (X + width + cameraAddX < 0) || (Y + cameraAddY > Engine.getVirtualHeight()) || (Y + cameraAddY < (-height)))
			return false;
		else
			return true;

	}
}
