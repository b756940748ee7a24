/*
 * Lays out pooled fireworks at even steps along X with random heights, and build resets each one's
 * size and colours as it places it. On every action step the manager recycles any firework whose
 * isOut is true. Unless purgeOut is set, a recycled firework goes one step beyond the last active
 * one and keeps its old size and colours; otherwise it returns to the idle queue.
 */
package com.jalreto.game.flyingsquirrel.background;

import com.elrinix.Engine;
import com.elrinix.node.Container;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

/**
 * Pool of 30 fireworks. fireWorks holds the active ones.
 */
public class FireWorkManager extends Container {

	Vector<FireWork> fireWorks = new Vector<FireWork>();
	
	public final float MIN_DISTANCE_X = Engine.scalef(50);
	/**
	 * Equal to MIN_DISTANCE_X, so every gap is exactly scalef(50) and only the height is random.
	 */
	public final float MAX_DISTANCE_X = Engine.scalef(50);
	public final float MIN_HEIGHT = Engine.scalef(50);
	public final float MAX_HEIGHT = Engine.scalef(300);
	
	Queue<FireWork> fireWorkQueue = new LinkedList<FireWork>();
	public boolean purgeOut = false;
	float speedFactor;

	public FireWorkManager(float speedFactor) {
		super();
		this.speedFactor=speedFactor;
		// Fill the pool
		for (int i =0; i<30;i++){
			// Each pooled firework starts at the middle of the virtual screen until build or
			// addNewFireWork moves it.
			fireWorkQueue.add(new FireWork(Engine.getVirtualWidth()/2, Engine.getVirtualHeight()/2));
		}
		fireWorks = new Vector<FireWork>();
		build(0,1000);
	}

	private FireWork getFromQueue() {
		return fireWorkQueue.poll();
	}

	public void build(int  xStart,float sizeX) {
		fireWorkQueue.addAll(fireWorks);
		fireWorks.removeAllElements();
		int newX=xStart;
		// The step is added before the test, so from 0 over 1000 with a step of 50 the fireworks
		// land at 50, 100 and so on up to 1000, twenty in all; a span needing more than 30 leaves
		// poll returning null.
		while (newX<xStart+sizeX){
			newX += (int)(MIN_DISTANCE_X + Math.random() * (MAX_DISTANCE_X - MIN_DISTANCE_X));
			int newY = (int)(MIN_HEIGHT + Math.random() * (MAX_HEIGHT - MIN_HEIGHT));	
			FireWork b = getFromQueue();
			b.setX(newX);b.setY(newY);
			b.reset();
			fireWorks.add(b);
			this.addChild(b);			
		}
	}

	private void addNewFireWork(FireWork fireWork) {
		// Placed one gap after the last active firework. lastElement throws if fireWorks is empty, so
		// at least one must remain.
		int newX = (int) fireWorks.lastElement().getX();
		newX += (int)(MIN_DISTANCE_X + Math.random() * (MAX_DISTANCE_X - MIN_DISTANCE_X));
		int newY = (int)(MIN_HEIGHT + Math.random() * (MAX_HEIGHT - MIN_HEIGHT));
		fireWork.setX(newX);
		fireWork.setY(newY);
		// No camera offset is set here because each FireWork copies the camera position itself on
		// every step.
		fireWorks.add(fireWork);	
		fireWork.setVisible(true);
	}

	@Override
	public void onActionProc() {
		purge();
	}

	private void purge() {
		for(int i=0;i<fireWorks.size();i++){
			if(fireWorks.get(i).isOut()){
				FireWork node = fireWorks.get(i);
				fireWorks.remove(node);			
				i--;				
				node.setVisible(false);
				if(!purgeOut){
					addNewFireWork(node);
				}else{
					fireWorkQueue.add(node);
				}			
			}
		}	
	}
	
	public void deAllocate(){
		for (FireWork b : fireWorkQueue){
			b.deAllocate();
		}
		for (FireWork b : fireWorks){
			b.deAllocate();
		}
	}

}
