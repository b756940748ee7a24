/*
 * Container that owns the background managers, forwards time-of-day switches and lowers visual
 * detail once, based on measured frame time. onActionProc waits 5 s after its first call, watches
 * frame time for 5 s more, then sets the static LOD from the average and turns off costly effects.
 * onAction skips the whole update pass on frames over 100 ms. reset rebuilds all children and
 * restarts the measurement.
 */
package com.jalreto.game.flyingsquirrel.background;

import com.elrinix.node.Container;
import com.jalreto.game.flyingsquirrel.actors.bonus.VisualBonus;
import com.jalreto.game.flyingsquirrel.actors.plateforms.AirJet;
import com.jalreto.game.flyingsquirrel.actors.plateforms.Water;
import com.jalreto.game.flyingsquirrel.bounding.CameraRelativeObject;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;
import com.jalreto.game.flyingsquirrel.utils.Timer;

public class BackGroundManager extends Container {
	/**
	 * Average frame-time thresholds in milliseconds: above 45 gives LOD 1, above 36 gives LOD 2,
	 * and anything lower gives LOD 3.
	 */
	public static final float maxTPFForLOD1 = 45;
	public static final float maxTPFForLOD2 = 36;
	public static final float maxTPFForLOD3 = 25;
	/**
	 * Static and shared by all instances; -1 means not yet measured, and the constructor and reset
	 * both restore it.
	 */
	public static int LOD = -1;
	public enum TIMESHIFT {
		MATIN, JOUR, SOIR, NUIT
	}
	public TIMESHIFT heure;
	DoveManager doveManager;
	MountainsManager mountainsManager;
	SkyManager skyManager;
	TreesManager treesManager;
	BackGround backGround;
	SkyParticleManager skyParticleManager;
	ButterflyManager butterflyManager;
	FireWorkManager fireWorkManager;
	float averageTPF;
	
	public BackGroundManager(TIMESHIFT actual) {
		doveManager = new DoveManager();
		mountainsManager = new MountainsManager();
		skyManager = new SkyManager();
		treesManager = new TreesManager();
		backGround = new BackGround(actual);
		skyParticleManager = new SkyParticleManager();
		butterflyManager = new ButterflyManager(1);
		fireWorkManager = new FireWorkManager(1);
		// Children are added in a fixed order, with fireworks added last and kept off until
		// activateFireWorks.
		addChild(backGround);
		addChild(skyParticleManager);
		addChild(skyManager);
		addChild(mountainsManager);
		addChild(doveManager);
		addChild(treesManager);
		addChild(butterflyManager);
		addChild(fireWorkManager);
		fireWorkManager.setEnabled(false);
		fireWorkManager.setVisible(false);
		firstTime = true;
		startWatch = false;
		endWatch =false;
		LOD = -1;
	}
	
	public void setAllDisabledExceptBackGround() {
		doveManager.setEnabled(false);
		doveManager.setVisible(false);
		mountainsManager.setEnabled(false);
		mountainsManager.setVisible(false);
		skyParticleManager.setEnabled(false);
		skyParticleManager.setVisible(false);
		butterflyManager.setEnabled(false);
		butterflyManager.setVisible(false);
		treesManager.setEnabled(false);
		treesManager.setVisible(false);
		skyManager.setEnabled(false);
		skyManager.setVisible(false);
		treesManager.setEnabled(false);
		treesManager.setVisible(false);
	}
	
	public void activateFireWorks() {
		fireWorkManager.setEnabled(true);
		fireWorkManager.setVisible(true);
	}
	
	public void deactivateFireWorks() {
		fireWorkManager.setEnabled(false);
		fireWorkManager.setVisible(false);
	}

	/**
	 * Doves, butterflies and fireworks are not switched.
	 */
	public void switchTo(TIMESHIFT heure, float duration) {
		backGround.switchTo(heure, duration);
		mountainsManager.switchTo(heure, duration);
		skyManager.switchTo(heure, duration);
		skyParticleManager.switchTo(heure, duration);
		treesManager.switchTo(heure, duration);
	}

	@Override
	public void onRenderProc() {
		
	}
	
	public void reset() {
		firstTime = true;
		startWatch = false;
		endWatch =false;
		LOD = -1;
		removeAllChildren();
		doveManager = new DoveManager();
		mountainsManager = new MountainsManager();
		skyManager = new SkyManager();
		treesManager = new TreesManager();
		// The rebuilt background always starts at MATIN, whatever the time was before.
		backGround = new BackGround(TIMESHIFT.MATIN);
		skyParticleManager = new SkyParticleManager();
		butterflyManager = new ButterflyManager(1);
		addChild(backGround);
		addChild(skyParticleManager);
		addChild(skyManager);
		addChild(mountainsManager);
		addChild(doveManager);
		addChild(treesManager);
		addChild(butterflyManager);
		fireWorkManager = new FireWorkManager(1);
		addChild(fireWorkManager);
		fireWorkManager.setEnabled(false);
		fireWorkManager.setVisible(false);
	}
	
	@Override
	public void onAction() {
		// Frames slower than 100 ms skip the inherited action pass entirely.
		if (Timer.getTPF() <= 100)
			super.onAction();
	}
	
	/**
	 * Measurement state: firstTime marks the start, startWatch is true during the watch window,
	 * and endWatch stops the measurement from running again.
	 */
	long timeStart;
	boolean firstTime = true;
	boolean startWatch = false;
	boolean endWatch = false;
	final float timeStartWatchFPS = 5000;
	final float watchFPSDuration = 5000;
	@Override
	public void onActionProc() {
		if (firstTime) {
			firstTime = false;
			timeStart = Timer.currentTimeMillis();
		}
		// The TPF watcher starts once, 5000 ms after the first call.
		if (!endWatch && Timer.currentTimeMillis() - timeStart > timeStartWatchFPS && !startWatch) {
			startWatch = true;
			Timer.startTPFWatcher();
		}
		// At 10000 ms the average is read; for example, 40 ms falls between 36 and 45 and gives
		// LOD 2.
		if (startWatch && Timer.currentTimeMillis() - timeStart > timeStartWatchFPS + watchFPSDuration) {
			averageTPF = Timer.getAverageTPF();
			startWatch = false;
			endWatch = true;
			if (averageTPF > maxTPFForLOD1)
				LOD = 1;
			else if (averageTPF > maxTPFForLOD2)
				LOD = 2;
			else
				LOD = 3;
			changeLOD();
		}		
	}
	
	private void changeLOD() {
		// LOD 1 and LOD 2 remove the same effects; only LOD 3 keeps everything.
		if (LOD != 3) {
			doveManager.setEnabled(false);
			doveManager.setVisible(false);
			skyParticleManager.setEnabled(false);
			skyParticleManager.setVisible(false);
			butterflyManager.setEnabled(false);
			butterflyManager.setVisible(false);
			treesManager.setEnabled(false);
			treesManager.setVisible(false);
			decreaseOtherThings();
		}
	}


	
	private void decreaseOtherThings() {
		ScenePlay.player.removeParticlesRun();
		// Covers both placed and queued objects. Entries in queue 'l' are cast to AirJet and
		// entries in queue 'r' to Water, so those queues must hold only those types or the cast
		// throws ClassCastException.
		for (AirJet airJet : LevelGenerator.level.airJets) {
			airJet.decreaseParticleNumber();
		}
		for (CameraRelativeObject queued : LevelGenerator.queues.get('l')) {
			((AirJet) queued).decreaseParticleNumber();
		}
		for (Water water : LevelGenerator.level.waters) {
			water.removeFishes();
		}
		for (CameraRelativeObject queued : LevelGenerator.queues.get('r')) {
			((Water) queued).removeFishes();
		}
		// The flag is static, so this turns off the banner for every VisualBonus.
		VisualBonus.bannerActive = false;
	}


	public void onActionFront() {
		
	}
	
	public void onRenderFront() {
		
	}

	/**
	 * Frees each child manager's resources but leaves the container's child list as it is.
	 */
	public void deAllocate() {
		skyManager.deAllocate();
		treesManager.deAllocate();
		backGround.deAllocate();
		skyParticleManager.deAllocate();
		mountainsManager.deAllocate();
		doveManager.deAllocate();
		butterflyManager.deAllocate();
		fireWorkManager.deAllocate();
	}
}
