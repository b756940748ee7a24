/*
 * Scatters two kinds of sky pieces along x and recycles each one that goes off screen to just past
 * the rightmost. The constructor fills x from 0 until 2000 with gaps in [scalef(25), scalef(200))
 * and random heights, and adds each piece as a child. Each action tick purges, and switchTo and
 * deAllocate forward to every piece.
 */
package com.jalreto.game.flyingsquirrel.background;

import com.elrinix.Engine;
import com.elrinix.node.Container;
import com.elrinix.node.Node;
import com.jalreto.game.flyingsquirrel.background.BackGroundManager.TIMESHIFT;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;

import java.util.Vector;

public class SkyManager extends Container {
	
	float X, Y;
	Vector<Sky> skys = new Vector<Sky>();

	final float MIN_DISTANCE_X = Engine.scalef(25);
	final float MAX_DISTANCE_X = Engine.scalef(200);
	/**
	 * Heights range over [scalef(-25), scalef(100)), so some pieces start above y = 0.
	 */
	final float MIN_HEIGHT = Engine.scalef(-25);
	final float MAX_HEIGHT = Engine.scalef(100);

	public SkyManager() {
		int newX = 0;
		Sky newSky;
		while (newX < 2000) {
			newX += (int) (MIN_DISTANCE_X
					+ Math.random() * ((MAX_DISTANCE_X - MIN_DISTANCE_X)));
			int newY = (int) (MIN_HEIGHT + Math.random() * ((MAX_HEIGHT - MIN_HEIGHT)));
			// Sky1 and Sky2 are equally likely.
			if (Math.random() > 0.5) {
				newSky = new Sky1(newX, newY,ScenePlay.actualTime);
			} else {
				newSky = new Sky2(newX, newY, ScenePlay.actualTime);
			}
			skys.add(newSky);
			addChild(newSky);
		}
	}

	private void addNewSky(Sky sky) {
		// The gap is measured from the rightmost remaining piece, which is why purge removes this
		// piece first. A fresh random height is also drawn.
		int newX = (int) skys.lastElement().getX();
		newX += (int) (MIN_DISTANCE_X
				+ Math.random() * ((MAX_DISTANCE_X - MIN_DISTANCE_X)));
		int newY = (int) (MIN_HEIGHT + Math.random() * ((MAX_HEIGHT - MIN_HEIGHT)));
		sky.setX(newX);
		sky.setY(newY);
		skys.add(sky);
		sky.setVisible(true);
	}

	@Override
	public void onActionProc() {
		purge();
	}

	private void purge() {
		for (int i = 0; i < skys.size(); i++) {
			if (skys.get(i).isOut()) {
				Sky node = skys.get(i);
				skys.remove(node);
				// This step re-checks the element that shifted into slot i. The recycled piece,
				// appended at the end, is visited once more before the pass ends.
				i -= 1;
				node.setVisible(false);
				addNewSky(node);
			}
		}
	}

	public void switchTo(TIMESHIFT heure, float duration) {
		for (Node n : skys) {
			Sky m = (Sky) n;
			m.switchTo(heure, duration);
		}
	}
	
	public void deAllocate() {
		for (Sky s : skys) {
			s.deAllocate();
		}
	}
}
