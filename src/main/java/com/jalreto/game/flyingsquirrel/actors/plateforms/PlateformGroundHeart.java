/*
 * A ground strip of any width drawn by repeating one layer side by side. The constructor and set
 * both store the width, install a shape from LevelGenerator.plateformGroundHeartBB(width) and
 * rebuild the tile list, so one strip can be reused at a new place and width. Each frame draws
 * every tile, and isOut reports when the strip has scrolled off the left.
 */
package com.jalreto.game.flyingsquirrel.actors.plateforms;

import com.elrinix.LayerManager;
import com.jalreto.game.flyingsquirrel.bounding.BoundedObject;
import com.jalreto.game.flyingsquirrel.bounding.BoundingShape;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;

import java.util.Vector;

public class PlateformGroundHeart extends Plateform {
    Vector<BoundedObject.Coord> coords = new Vector<BoundedObject.Coord>();
    /**
     * This width is what isOut and the tile layout read.
     */
    int width;
    long lastTimeUpdate;
	
    int minWidth, minHeight;
	
    public PlateformGroundHeart(float X, float Y, int width)
	{
		super(X, Y);
		this.width = width;
		// layer must be set before calculateRandomPositions, which divides by its width.
		layer = LayerManager.get(124);
		Vector<BoundingShape> bbox = new Vector<BoundingShape>();
		bbox.add(LevelGenerator.plateformGroundHeartBB(width));
		bb.put(0, bbox);
		this.actualBB = 0;
		calculateRandomPositions();
		this.width = width;
		height = layer.getHeight();
	}

	@Override public boolean needCheck() {
		return true;
	}

    /**
     * Out once the right edge plus camera offset is below 0; the right side of the screen is never
     * tested.
     */
    @Override
	public boolean isOut() {
		if (this.X + width + cameraAddX < 0)
			return true;
		return false;
	}
    
	public void set(float X, float Y, int width)
	{
        this.X = X;
        this.Y = Y;
		this.width = width;
		Vector<BoundingShape> bbox = new Vector<BoundingShape>();
		bbox.add(LevelGenerator.plateformGroundHeartBB(width));
		bb.put(0, bbox);
		this.actualBB = 0;
		calculateRandomPositions();
		this.width = width;
		height = layer.getHeight();
	}

	private void calculateRandomPositions() {
		// Drop the tiles of a previous width before laying out the new ones
		coords.clear();
		// Integer division drops a partial tile: width 500 with a 120-wide layer gives 4 tiles
		// covering 480, and a width below the layer's gives none.
		int numberOfClouds = width / layer.getWidth();
		for (int i = 0; i < numberOfClouds; i++)
		{
	        BoundedObject.Coord c = new BoundedObject.Coord();
	        c.X = layer.getWidth() * i;
	        c.Y = 0;
		    c.width = layer.getWidth();
		    c.height = layer.getHeight();
		    coords.add(c);
		}
	}
	
	@Override
	public void moveWithCamera(float _x, float _y) {
		// Stores the camera values as offsets unchanged.
		cameraAddX = _x;
		cameraAddY = _y;
	}

    @Override public void onRenderProc()
	{
		moveWithCamera(ScenePlay.cameraX, ScenePlay.cameraY);
		if (inOnScreen())
		{
			for (BoundedObject.Coord c : coords)
				layer.drawXYWH((int) (X + c.X + cameraAddX), (int) (Y + c.Y + cameraAddY), (int) c.width, (int) c.height);
		}
	}

	@Override
	public boolean inOnScreen() {
		return true;
	}
}
