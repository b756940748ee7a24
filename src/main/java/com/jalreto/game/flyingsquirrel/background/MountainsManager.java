/*
 * Keeps a row of randomly chosen mountains spread along x and recycles each one as it leaves the
 * screen. The constructor fills the row from x = 0 and adds each mountain as a child. Each action
 * tick runs purge, which takes every mountain whose isOut() is true out of the vector and places
 * it again just right of the current last one. The vector stays ordered left to right, so
 * lastElement() is the rightmost mountain. switchTo and deAllocate forward to every mountain.
 */
package com.jalreto.game.flyingsquirrel.background;

import com.elrinix.Engine;
import com.elrinix.node.Container;
import com.elrinix.node.Node;
import com.jalreto.game.flyingsquirrel.background.BackGroundManager.TIMESHIFT;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;

import java.util.Vector;

public class MountainsManager extends Container {
	Vector<Mountain> mountains = new Vector<Mountain>();

	float MIN_DISTANCE_X = Engine.scalef(275);
	float MAX_DISTANCE_X = Engine.scalef(375);
	float MIN_HEIGHT = Engine.scalef(155);
	float MAX_HEIGHT = Engine.scalef(155);

	public MountainsManager() {
		int newX = 0;
		Mountain newMountain;
		// The test runs before each gap is added, so the last mountain can land past 2000. For
		// example, from 1900 a gap of 300 puts it at 2200.
		while (newX < 2000) {
			newX += (int)(MIN_DISTANCE_X + Math.random() * ((MAX_DISTANCE_X - MIN_DISTANCE_X)));
			// MIN_HEIGHT equals MAX_HEIGHT, so the random term is zero and newY is (int)
			// scalef(155). The setY calls below then replace it.
			int newY =  (int)(MIN_HEIGHT + (int)(Math.random() * ((MAX_HEIGHT - MIN_HEIGHT))));
			// Each branch draws a fresh random number. The odds are therefore 0.25 big, 0.375
			// small, 0.28125 big blur (0.75 × 0.5 × 0.75) and 0.09375 small blur.
			if (Math.random() < 0.25) {
				newMountain = new MountainBig(newX, newY, ScenePlay.actualTime);
				// The mountain is drawn getHeight() * ratio tall, so subtracting that from
				// scalef(295) puts its bottom edge on that line.
				newMountain.setY(Engine.scalef(295) - newMountain.getHeight()*newMountain.ratio);
			} else if (Math.random() < 0.5) {
				newMountain = new MountainSmall(newX, newY, ScenePlay.actualTime);
				newMountain.setY(Engine.scalef(295) - newMountain.getHeight()*newMountain.ratio);
			} else if (Math.random() < 0.75) {
				newMountain = new MountainBigBlur(newX, newY, ScenePlay.actualTime);
				newMountain.setY(Engine.scalef(295) - newMountain.getHeight()*newMountain.ratio);
			} else {
				newMountain = new MountainSmallBlur(newX, newY, ScenePlay.actualTime);
				newMountain.setY(Engine.scalef(295) - newMountain.getHeight()*newMountain.ratio);
			}
			mountains.add(newMountain);
			addChild(newMountain);
		}

	}

	private void addNewMountain(Mountain mountain) {
		// This must run after purge removed the recycled mountain, so lastElement() is the
		// rightmost other one. At least one must remain, because Vector.lastElement() throws
		// NoSuchElementException when the vector is empty.
		int newX = (int)mountains.lastElement().getX();
		mountain.setX(newX + (int)(MIN_DISTANCE_X + Math.random() * ((MAX_DISTANCE_X - MIN_DISTANCE_X))));
		mountain.setY(Engine.scalef(295) - mountain.getHeight()*mountain.ratio);
		mountains.add(mountain);
		mountain.setVisible(true);
	}

	@Override
	public void onActionProc() {
		purge();
	}

	private void purge() {
		for (int i = 0; i < mountains.size(); i++) {
			if (mountains.get(i).isOut()) {
				Mountain node = mountains.get(i);
				mountains.remove(node);
				// Removal shifts the next mountain into slot i, so stepping back checks it. The
				// recycled mountain is appended at the end and is visited again later in this
				// pass.
				i -= 1;
				node.setVisible(false);
				addNewMountain(node);
			}
		}
	}

	public void switchTo(TIMESHIFT heure, float duration) {
		for (Node n : mountains) {
			Mountain m = (Mountain) n;
			m.switchTo(heure, duration);
		}
	}

	public void deAllocate() {
		for (Mountain m : mountains) {
			m.deAllocate();
		}
	}
}
