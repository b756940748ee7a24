/*
 * Spreads pooled butterflies along X at random gaps and heights. On every action step it swaps out
 * any butterfly whose isOut is true. That butterfly is either placed again ahead of the camera or,
 * when purgeOut is set, sent back to the idle queue. build first recycles all active butterflies,
 * then lays out a fresh span.
 */
package com.jalreto.game.flyingsquirrel.background;

import com.elrinix.Engine;
import com.elrinix.node.Container;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

/**
 * Keeps 30 pooled butterflies. butterflies holds the active ones; the queue holds the idle ones.
 */
public class ButterflyManager extends Container {

	Vector<Butterfly> butterflies = new Vector<Butterfly>();
	
	public final float MIN_DISTANCE_X = Engine.scalef(200);
	public final float MAX_DISTANCE_X = Engine.scalef(600);
	public final float MIN_HEIGHT = Engine.scalef(190);
	public final float MAX_HEIGHT = Engine.scalef(250);
	
	Queue<Butterfly> butterflyQueue = new LinkedList<Butterfly>();
	public boolean purgeOut = false;
	float butterlySpeedFactor;

	public ButterflyManager(float butterlySpeedFactor) {
		super();
		this.butterlySpeedFactor=butterlySpeedFactor;
		// Fill the pool
		for (int i =0; i<30;i++){
			butterflyQueue.add(new Butterfly(0, 0,butterlySpeedFactor));
		}
		butterflies = new Vector<Butterfly>();
		build(0,1000);
	}

	private Butterfly getFromQueue() {
		return butterflyQueue.poll();
	}

	/**
	 * The gap is added before each placement and the loop test comes after, so the last butterfly
	 * can land past the span: from 0 over 1000 with gaps of 300, 500 and 400 they land at 300, 800
	 * and 1200. Queue.poll returns null once every pooled butterfly is in use.
	 */
	public void build(int  xStart,float sizeX) {
		butterflyQueue.addAll(butterflies);
		butterflies.removeAllElements();
		int newX=xStart;
		while (newX<xStart+sizeX){
			newX += (int)(MIN_DISTANCE_X + Math.random() * (MAX_DISTANCE_X - MIN_DISTANCE_X));
			int newY = (int)(MIN_HEIGHT + Math.random() * (MAX_HEIGHT - MIN_HEIGHT));	
			Butterfly b = getFromQueue();
			b.setX(newX);b.setY(newY);			
			butterflies.add(b);
			this.addChild(b);			
		}
	}

	private void addNewButterfly(Butterfly butterfly) {
		// Butterfly.moveWithCamera stores cameraX unchanged and isOut adds it back to X, so
		// subtracting cameraX here puts the butterfly at scalei(1500) plus one gap in
		// camera-shifted terms, whatever the camera position.
		int newX = (int) (Engine.scalei(1500) - ScenePlay.cameraX);
		newX += (int)(MIN_DISTANCE_X + Math.random() * (MAX_DISTANCE_X - MIN_DISTANCE_X));
		int newY = (int)(MIN_HEIGHT + Math.random() * (MAX_HEIGHT - MIN_HEIGHT));
		butterfly.setX(newX);
		butterfly.setY(newY);
		butterfly.moveWithCamera(ScenePlay.cameraX, ScenePlay.cameraY);
		butterflies.add(butterfly);	
		butterfly.setVisible(true);
	}

	@Override
	public void onActionProc() {
		purge();
	}

	private void purge() {
		for(int i=0;i<butterflies.size();i++){
			if(butterflies.get(i).isOut()){
				Butterfly node = butterflies.get(i);
				butterflies.remove(node);			
				// Steps back so the element that slid into slot i is still checked.
				i--;				
				node.setVisible(false);
				if(!purgeOut){
					addNewButterfly(node);
				}else{
					butterflyQueue.add(node);
				}			
			}
		}	
	}
	
	public void deAllocate(){
		for (Butterfly b : butterflyQueue){
			b.deAllocate();
		}
		for (Butterfly b : butterflies){
			b.deAllocate();
		}
	}

}
