/*
 * Keeps a row of trees and firs spread along x and recycles each tree that goes off screen to just
 * past the rightmost one. Gaps are usually short with an occasional wide one, so trees stand in
 * clumps. The constructor fills x from 0 until 3000 and adds each tree as a child. Each action
 * tick purges, and switchTo and deAllocate forward to every tree.
 */
package com.jalreto.game.flyingsquirrel.background;

import com.elrinix.Engine;
import com.elrinix.node.Container;
import com.elrinix.node.Node;
import com.jalreto.game.flyingsquirrel.background.BackGroundManager.TIMESHIFT;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;

import java.util.Vector;

public class TreesManager extends Container {
	Vector<Tree> trees = new Vector<Tree>();

	final float MIN_DISTANCE_X1 = Engine.scalef(38);
	final float MAX_DISTANCE_X1 = Engine.scalef(55);
	final float MIN_DISTANCE_X2 = Engine.scalef(150);
	final float MAX_DISTANCE_X2 = Engine.scalef(225);
	final float MIN_HEIGHT = Engine.scalef(155);
	final float MAX_HEIGHT = Engine.scalef(155);

	public TreesManager() {
		int newX = 0;
		boolean oneOrTwo;
		Tree newTree;
		while (newX < 3000) {
			// With probability 0.8 the gap is short, in [scalef(38), scalef(55)). Otherwise it is
			// wide, in [scalef(150), scalef(225)).
			if (Math.random() > 0.2) {
				oneOrTwo = true;
			} else {
				oneOrTwo = false;
			}
			if (oneOrTwo) {
				newX += (int) (MIN_DISTANCE_X1
						+ Math.random() * ((MAX_DISTANCE_X1 - MIN_DISTANCE_X1)));
			} else {
				newX += (int) (MIN_DISTANCE_X2
						+ Math.random() * ((MAX_DISTANCE_X2 - MIN_DISTANCE_X2)));
			}
			// MIN_HEIGHT equals MAX_HEIGHT, so newY is (int) scalef(155). The setY calls below
			// then replace it.
			int newY = (int) (MIN_HEIGHT + (int) (Math.random() * ((MAX_HEIGHT - MIN_HEIGHT))));
			// Tree and Fir are equally likely. A Fir fits in the Vector<Tree>, so it is a Tree
			// subclass.
			if (Math.random() > 0.5) {
				newTree = new Tree(newX, newY, ScenePlay.actualTime);
				// Stands the tree on y = scalef(295) by subtracting getHeight(), without the ratio
				// factor the mountains use.
				newTree.setY(Engine.scalef(295)-newTree.getHeight());
			} else {
				newTree = new Fir(newX, newY, ScenePlay.actualTime);
				newTree.setY(Engine.scalef(295)-newTree.getHeight());
			}
			trees.add(newTree);
			addChild(newTree);
		}

	}

	private void addNewTree(Tree tree) {
		// Uses the same gap rule as the constructor, measured from the rightmost tree left after
		// purge removed this one. The list must not be empty.
		int newX = (int) trees.lastElement().getX();
		boolean oneOrTwo;
		if (Math.random() > 0.2) {
			oneOrTwo = true;
		} else {
			oneOrTwo = false;
		}
		if (oneOrTwo) {
			newX += (int) (MIN_DISTANCE_X1
					+ Math.random() * ((MAX_DISTANCE_X1 - MIN_DISTANCE_X1)));
		} else {
			newX += (int) (MIN_DISTANCE_X2
					+ Math.random() * ((MAX_DISTANCE_X2 - MIN_DISTANCE_X2)));
		}
		tree.setX(newX);
		tree.setY(Engine.scalef(295)-tree.getHeight());
		trees.add(tree);
		tree.setVisible(true);
	}

	@Override
	public void onActionProc() {
		purge();
	}

	private void purge() {
		for (int i = 0; i < trees.size(); i++) {
			if (trees.get(i).isOut()) {
				Tree node = trees.get(i);
				trees.remove(node);
				// Stepping back re-checks the tree that shifted into slot i. The tree is hidden
				// here and shown again in addNewTree, so the recycled tree ends up visible at its
				// new place.
				i -= 1;
				node.setVisible(false);
				addNewTree(node);
			}
		}
	}

	public void switchTo(TIMESHIFT heure, float duration) {
		for (Node n : trees) {
			Tree m = (Tree) n;
			m.switchTo(heure, duration);
		}
	}
	
	public void deAllocate() {
		for (Tree s : trees) {
			s.deAllocate();
		}
	}
}
