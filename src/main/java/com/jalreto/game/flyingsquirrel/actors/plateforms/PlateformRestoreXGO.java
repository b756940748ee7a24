/*
 * Builds a platform with no layer assigned, whose single bounding shape and integer size come from
 * LevelGenerator's phantom shape; its render step only follows the camera.
 */
package com.jalreto.game.flyingsquirrel.actors.plateforms;

import com.jalreto.game.flyingsquirrel.bounding.BoundingShape;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;

import java.util.Vector;

public class PlateformRestoreXGO extends Plateform {
	public PlateformRestoreXGO(float X, float Y) {
		super(X, Y);
		Vector<BoundingShape> bbox = new Vector<BoundingShape>();
		bbox.add( LevelGenerator.plateformPhantomBB.makeCopy());
		bb.put(0, bbox);
		actualBB = 0;
		// The casts truncate the shape's float size, so 99.8 becomes 99.
		width = (int) LevelGenerator.plateformPhantomBB.width;
		height = (int) LevelGenerator.plateformPhantomBB.height;
	}

	@Override
	public void onRenderProc() {
		// Only the camera offsets are updated; this override draws nothing.
		moveWithCamera(ScenePlay.cameraX, ScenePlay.cameraY);

	}
}
