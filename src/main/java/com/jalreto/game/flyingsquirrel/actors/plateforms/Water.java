/*
 * Scrolling water strip that tiles one layer across its width and carries a Fish1 child that moves
 * inside it. The constructor and reset set the bounding box, the tile count and the fish's range.
 * onActionProc advances a scroll offset by frame time, and onRenderProc draws the tiles shifted by
 * that offset relative to the camera. removeFishes and deAllocate release the fish and the layers.
 */
package com.jalreto.game.flyingsquirrel.actors.plateforms;

import com.elrinix.Engine;
import com.elrinix.Layer;
import com.elrinix.LayerManager;
import com.jalreto.game.flyingsquirrel.bounding.BoundedObject;
import com.jalreto.game.flyingsquirrel.bounding.BoundingBox;
import com.jalreto.game.flyingsquirrel.bounding.BoundingShape;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;
import com.jalreto.game.flyingsquirrel.utils.Timer;

import java.util.Vector;

public class Water extends BoundedObject {
	Layer waterLayer;
	int nbOfLayers;
	Fish1 fish;

	/**
	 * Une accumulation de bille d'eau
	 */
	public Water(float X, float Y, int width, int height) {
		super(X, Y);
		Vector<BoundingShape> bbox = new Vector<BoundingShape>();
		bbox.add(new BoundingBox(0, 0, width, height));
		bb.put(0, bbox);
		actualBB = 0;
		this.width = width;
		this.height = height;
		waterLayer = LayerManager.get(165);

		// Integer division: a width of 500 over a 128-wide tile gives 3.
		nbOfLayers = width / (waterLayer.getWidth());
		fish = new Fish1((int) X, (int) Y);
		fish.XStart = (int) (Engine.scalei(25) + X);
		// Water wider than 300 scaled units limits the fish to a random stretch under 300 from the
		// left edge; at unit scale a width of 200 puts XEnd at X + 175.
		float realWidth = width > Engine.scalei(300) ? (float) (Math.random() * Engine
				.scalei(300)) : width;
		fish.XEnd = (int) (X + realWidth - Engine.scalei(25));
		// The clamp keeps the range non-empty for narrow water.
		if (fish.XEnd < fish.XStart)
			fish.XEnd = fish.XStart;
		fish.YStart = (int) Y;
		// The fish rises up to 40 scaled units above the surface.
		fish.YEnd = (int) (Y - Engine.scalei(40));
		addChild(fish);
	}

	/**
	 * Repositionne et redimensionne une accumulation de bille d'eau
	 */
	public void reset(float X, float Y, int width, int height) {
		this.X = X;
		this.Y = Y;
		this.width = width;
		this.height = height;
		Vector<BoundingShape> bbox = new Vector<BoundingShape>();
		bbox.add(new BoundingBox(0, 0, width, height));
		bb.put(0, bbox);
		nbOfLayers = width / (waterLayer.getWidth());
		fish.X = X;
		fish.Y = Y;
		fish.XStart = (int) (Engine.scalef(25) + X);
		// Unlike the constructor, reset always lets the fish span the full width.
		fish.XEnd = (int) (width + X - Engine.scalef(25));
		if (fish.XEnd < fish.XStart)
			fish.XEnd = fish.XStart;
		fish.YStart = (int) Y;
		fish.YEnd = (int) (Y - Engine.scalef(40));
	}

	float actualStep;
	final int STEP = 2;

	@Override
	public void onActionProc() {
		super.onActionProc();
		// The step scales with frame time: 2 pixels per 33 ms, so a 66 ms frame moves 4 pixels.
		actualStep += STEP * (Timer.getTPF() / 1000f) / 0.033f;
		// Wrapping by one tile width keeps the repeated pattern continuous.
		if (actualStep > waterLayer.getWidth()) {
			actualStep -= waterLayer.getWidth();
		}
	}

	@Override
	public void onRenderProc() {
		moveWithCamera(ScenePlay.cameraX, ScenePlay.cameraY);
		// Starting at -2 adds tiles on the left that fill the gap opened as the tiles shift right
		// by up to one tile width.
		for (int i = -2; i < nbOfLayers; i++) {
			waterLayer.drawXY(
					(int) (X + waterLayer.getWidth() * i + cameraAddX + actualStep),
					(int) (Y + cameraAddY));
		}
	}

	@Override
	public boolean needCheck() {
		return false;
	}
	
	public void removeFishes() {
		removeChild(fish);
	}

	public void deAllocate() {
		waterLayer.free();
		fish.layer.free();
	}
}
