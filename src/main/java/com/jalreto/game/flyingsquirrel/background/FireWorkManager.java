package com.jalreto.game.flyingsquirrel.background;

import com.elrinix.Engine;
import com.elrinix.node.Container;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

/**
 * Pool of 30 fireworks. trees holds the active ones.
 */
public class FireWorkManager extends Container {

	Vector<FireWork> trees = new Vector<FireWork>();
	
	public final float MIN_DISTANCE_X = Engine.scalef(50);
	/**
	 * Min and max are equal, so each gap is exactly scalef(50).
	 */
	public final float MAX_DISTANCE_X = Engine.scalef(50);
	public final float MIN_HEIGHT = Engine.scalef(50);
	public final float MAX_HEIGHT = Engine.scalef(300);
	
	Queue<FireWork> butterflyQueue = new LinkedList<FireWork>();
	public boolean purgeOut = false;
	float butterlySpeedFactor;

	public FireWorkManager(float butterlySpeedFactor) {
		super();
		this.butterlySpeedFactor=butterlySpeedFactor;
		// Fill the pool
		for (int i =0; i<30;i++){
			// Pooled fireworks start at screen centre until build places them.
			FireWork newSkyParticle = new FireWork(Engine.getVirtualWidth()/2, Engine.getVirtualHeight()/2);
			butterflyQueue.add(newSkyParticle);
		}
		trees = new Vector<FireWork>();
		// With a gap of 50 at scale 1, a 1000 range needs 20 fireworks out of the pool of 30.
		build(0,1000);
	}

	private FireWork getFromQueue() {
		FireWork b = butterflyQueue.poll();
		return b;
	}

	public void build(int  xStart,float sizeX) {
		butterflyQueue.addAll(trees);
		trees.removeAllElements();
		int newX=xStart;
		while (newX<xStart+sizeX){
			newX += (int)(MIN_DISTANCE_X + Math.random() * (MAX_DISTANCE_X - MIN_DISTANCE_X));
			int newY = (int)(MIN_HEIGHT + Math.random() * (MAX_HEIGHT - MIN_HEIGHT));	
			FireWork b = getFromQueue();
			b.setX(newX);b.setY(newY);
			// Reused fireworks get a new scale and colours on each build.
			b.reset();
			trees.add(b);
			this.addChild(b);			
		}
	}

	private void addNewSkyParticle(FireWork tree) {
		// Placed one gap after the last active firework. lastElement throws if trees is empty, so
		// at least one must remain.
		int newX = (int) trees.lastElement().getX();
		newX += (int)(MIN_DISTANCE_X + Math.random() * (MAX_DISTANCE_X - MIN_DISTANCE_X));
		int newY = (int)(MIN_HEIGHT + Math.random() * (MAX_HEIGHT - MIN_HEIGHT));
		tree.setX(newX);
		tree.setY(newY);
		trees.add(tree);	
		tree.setVisible(true);
	}

	@Override
	public void onActionProc() {
		purge();
	}

	private void purge() {
		for(int i=0;i<trees.size();i++){
			if(trees.get(i).isOut()){
				FireWork node = trees.get(i);
				trees.remove(node);			
				// Steps back so the element shifted into slot i is checked next.
				i--;				
				node.setVisible(false);
				// purgeOut parks out-of-view fireworks in the pool instead of respawning them.
				if(!purgeOut){
					addNewSkyParticle(node);
				}else{
					butterflyQueue.add(node);
				}			
			}
		}	
	}
	
	public void deAllocate(){
		for (FireWork b : butterflyQueue){
			b.deAllocate();
		}
		for (FireWork b : trees){
			b.deAllocate();
		}
	}

}
