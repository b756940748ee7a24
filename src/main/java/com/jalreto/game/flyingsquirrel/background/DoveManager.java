package com.jalreto.game.flyingsquirrel.background;

import com.elrinix.Engine;
import com.elrinix.node.Container;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;

import java.util.Vector;

/**
 * Every dove is created up front. Out-of-view doves are always respawned to the right and are
 * never pooled or dropped.
 */
public class DoveManager extends Container {

	Vector<Dove> trees = new Vector<Dove>();
	final float MIN_DISTANCE_X = Engine.scalef(200);
	final float MAX_DISTANCE_X = Engine.scalef(750);
	final float MIN_HEIGHT = Engine.scalef(75);
	final float MAX_HEIGHT =Engine.scalef(150);

	public DoveManager() {
		super();
		// InitTrees
		int newX=0;
		// The unscaled limit 2000 is compared against scaled gaps. Each gap is random between 200
		// and 750 scaled.
		while (newX<2000){
			newX += (int)(MIN_DISTANCE_X + Math.random() * (MAX_DISTANCE_X - MIN_DISTANCE_X));
			int newY = (int)(MIN_HEIGHT + Math.random() * (MAX_HEIGHT - MIN_HEIGHT));
			Dove newSkyParticle;
			if(Math.random()<0.33f){
				newSkyParticle = new Dove( newX, newY);
			}else if(Math.random()<0.66f){
				newSkyParticle = new Dove(newX, newY);
			}else{
				newSkyParticle = new Dove(newX, newY);
			}	
			trees.add(newSkyParticle);
			this.addChild(newSkyParticle);
		}
	}


	private void addNewSkyParticle(Dove tree) {
		// Place is relative to the camera, then the camera offset is applied at once.
		int newX = (int) (Engine.scalei(1500) - ScenePlay.cameraX);		
		newX += (int)(MIN_DISTANCE_X + Math.random() * (MAX_DISTANCE_X - MIN_DISTANCE_X));
		int newY = (int)(MIN_HEIGHT + Math.random() * (MAX_HEIGHT - MIN_HEIGHT));
		tree.setX(newX);
		tree.setY(newY);
		tree.moveWithCamera(ScenePlay.cameraX, ScenePlay.cameraY);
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
				Dove node = trees.get(i);
				// Removal shifts later elements down. Respawned doves are appended at the end.
				trees.remove(node);			
				i--;				
				node.setVisible(false);
				addNewSkyParticle(node);
			}
		}	
	}

	public void deAllocate(){
		for (Dove d :trees){
			d.deAllocate();
		}
	}

}
