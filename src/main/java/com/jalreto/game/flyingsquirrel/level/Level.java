/*
 * Holds a playable level's object lists: waters, platforms, collectibles, other actors and air
 * jets. It gates per-frame work on LevelGenerator's static flags: the action step runs only while
 * LEVEL_LOCK is false, and rendering happens only while LEVEL_SHOW is true. Waters are stepped and
 * drawn from their own list before the container's children.
 */
package com.jalreto.game.flyingsquirrel.level;

import com.elrinix.node.Container;
import com.jalreto.game.flyingsquirrel.actors.Actor;
import com.jalreto.game.flyingsquirrel.actors.collectibles.Collectible;
import com.jalreto.game.flyingsquirrel.actors.plateforms.AirJet;
import com.jalreto.game.flyingsquirrel.actors.plateforms.Plateform;
import com.jalreto.game.flyingsquirrel.actors.plateforms.Water;

import java.util.concurrent.CopyOnWriteArrayList;

public class Level extends Container {
	public CopyOnWriteArrayList<Water> waters = new CopyOnWriteArrayList<Water>();
	public CopyOnWriteArrayList<Plateform> plateforms = new CopyOnWriteArrayList<Plateform>();
	public CopyOnWriteArrayList<Collectible> collectibles = new CopyOnWriteArrayList<Collectible>();
	public CopyOnWriteArrayList<Actor> actors = new CopyOnWriteArrayList<Actor>();
	public CopyOnWriteArrayList<AirJet> airJets = new CopyOnWriteArrayList<AirJet>();
	
	long lastTimeAction;
	long lastTimeRender;

	float DELAY = 1000f;
	boolean newHighScore = false;

	@Override
	public void onAction() {
		if (!LevelGenerator.LEVEL_LOCK) {
			// Waters are driven from their list ahead of the child nodes. The copy-on-write lists
			// iterate over a snapshot, so changes made during the loop do not disturb it.
			for (Water w : waters) {
				w.onAction();
			}

		}

		if (!LevelGenerator.LEVEL_LOCK) {
			super.onAction();
		}

	}

	@Override
	public void onRender() {
		if (LevelGenerator.LEVEL_SHOW) {
			for (Water w : waters) {
				w.onRender();
			}
		}

		if (LevelGenerator.LEVEL_SHOW)
			super.onRender();

	}

	/**
	 * Calls deAllocate on every element of all five lists but leaves the lists themselves filled.
	 */
	public void deAllocate() {
		for (Water w : waters) {
			w.deAllocate();
		}
		for (Plateform p : plateforms) {
			p.deAllocate();
		}
		for (Collectible c : collectibles) {
			c.deAllocate();
		}
		for (Actor a : actors) {
			a.deAllocate();
		}
		for(AirJet a :airJets){
			a.deAllocate();
		}
	}
}
