/*
 * Node holding the point particles start from. emit copies X and Y onto the particle; the camera
 * offset it records is stored but not added to that position.
 */
package com.jalreto.game.flyingsquirrel.particles;

import com.elrinix.node.Node;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;

public class ParticleEmitter extends Node {
	public float X, Y;
	float cameraAddX, cameraAddY;

	public ParticleEmitter(float X, float Y) {
		this.X = X;
		this.Y = Y;
	}

	public void emit(Particle p) {
		moveWithCamera(ScenePlay.cameraX, ScenePlay.cameraY);
		p.X = X;
		p.Y = Y;
	}

	public void setCoord(float X, float Y) {
		this.X = X;
		this.Y = Y;
	}

	public void moveWithCamera(float cameraX, float cameraY) {
		cameraAddX = cameraX;
		cameraAddY = cameraY;
	}
}
