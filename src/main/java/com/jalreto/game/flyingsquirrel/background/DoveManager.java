/*
 * Creates a fixed set of doves when built, spaced along X by random gaps until the position passes
 * 2000. No doves are added or dropped afterward. Each action step runs purge, which moves every
 * dove whose isOut is true to a new random spot ahead of the camera, so the same objects cycle for
 * the life of the manager.
 */
package com.jalreto.game.flyingsquirrel.background;

import com.elrinix.Engine;
import com.elrinix.node.Container;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;

import java.util.Vector;

public class DoveManager extends Container {

	Vector<Dove> doves = new Vector<Dove>();
	final float MIN_DISTANCE_X = Engine.scalef(200);
	final float MAX_DISTANCE_X = Engine.scalef(750);
	final float MIN_HEIGHT = Engine.scalef(75);
	final float MAX_HEIGHT =Engine.scalef(150);

	public DoveManager() {
		super();
		// InitDoves
		int newX=0;
		// The 2000 limit is not scaled while the gaps are, so how many doves get made depends on
		// the scale.
		while (newX<2000){
			newX += (int)(MIN_DISTANCE_X + Math.random() * (MAX_DISTANCE_X - MIN_DISTANCE_X));
			int newY = (int)(MIN_HEIGHT + Math.random() * (MAX_HEIGHT - MIN_HEIGHT));
			Dove newDove;
			if(Math.random()<0.33f){
				newDove = new Dove( newX, newY);
			}else if(Math.random()<0.66f){
				newDove = new Dove(newX, newY);
			}else{
				newDove = new Dove(newX, newY);
			}	
			doves.add(newDove);
			this.addChild(newDove);
		}
	}


	private void addNewDove(Dove dove) {
		// The dove also takes the camera offset, so it lands at scalei(1500) plus one gap in
		// camera-shifted terms.
		int newX = (int) (Engine.scalei(1500) - ScenePlay.cameraX);		
		newX += (int)(MIN_DISTANCE_X + Math.random() * (MAX_DISTANCE_X - MIN_DISTANCE_X));
		int newY = (int)(MIN_HEIGHT + Math.random() * (MAX_HEIGHT - MIN_HEIGHT));
		dove.setX(newX);
		dove.setY(newY);
		dove.moveWithCamera(ScenePlay.cameraX, ScenePlay.cameraY);
		doves.add(dove);	
		dove.setVisible(true);
	}

	@Override
	public void onActionProc() {
		purge();
	}

	private void purge() {
		for(int i=0;i<doves.size();i++){
			if(doves.get(i).isOut()){
				Dove node = doves.get(i);
				doves.remove(node);			
				// Keeps the index on the element that shifted into the removed slot.
				i--;				
				node.setVisible(false);
				addNewDove(node);
			}
		}	
	}

	public void deAllocate(){
		for (Dove d :doves){
			d.deAllocate();
		}
	}

}
