/*
 * Tracks timed powerups for one VirtualPlayer and drives their visuals. gotPowerup turns a flag on
 * and stamps its start time. Each frame, onActionProc pulls in nearby collectibles while golden
 * anuts is on, then calls removePowerups. removePowerups ends each effect once its duration has
 * passed, after a blinking warning phase. The mushroom malus blocks every other pickup while it
 * lasts, and taking it cancels any active bonus.
 */
package com.jalreto.game.flyingsquirrel.actors;

import com.elrinix.Engine;
import com.elrinix.node.Container;
import com.jalreto.game.flyingsquirrel.actors.bonus.VisualGoldenAnuts;
import com.jalreto.game.flyingsquirrel.actors.bonus.VisualMushroomEvil;
import com.jalreto.game.flyingsquirrel.actors.bonus.VisualStar;
import com.jalreto.game.flyingsquirrel.actors.bonus.VisualWing;
import com.jalreto.game.flyingsquirrel.actors.collectibles.Collectible;
import com.jalreto.game.flyingsquirrel.actors.plateforms.PlateformGroundHeart;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;
import com.jalreto.game.flyingsquirrel.utils.Timer;

public class PowerupManager extends Container {
	VirtualPlayer player;
	VisualWing visualWing;
	VisualStar visualStar;
	VisualMushroomEvil visualMushroomEvil;
	VisualGoldenAnuts visualGoldenAnuts;
	
	public boolean goldenAnuts;
	public boolean heart;
	public boolean mushroom;
	public boolean star;
	public boolean wing;

	
	/**
	 * Durations and warning thresholds are in milliseconds, compared against differences of
	 * Timer.currentTimeMillis. Because they are static, changing one affects every manager.
	 */
	public static float durationGoldenAnuts = 6000;
	public static float durationHeart = 6000;
	public static float durationMushroom = 6000;
	public static float durationStar = 6000;
	public static float durationWing = 6000;
	public static float alterStopTimeGoldenAnuts = 4000;
	public static float alterStopTimeHeart = 4000;
	public static float alterStopTimeMushroom = 4000;
	public static float alterStopTimeStar = 4000;
	public static float alterStopTimeWing = 4000;
	
	/**
	 * Set by gotPowerup. A repeat pickup overwrites the start time, which restarts the full
	 * duration.
	 */
	long timeStartGoldenAnuts;
	long timeStartHeart;
	long timeStartMushroom;
	long timeStartStar;
	long timeStartWing;
	

	/**
	 * Platform created by the heart powerup, kept so it can be taken out of the level again.
	 */
	PlateformGroundHeart heartPlateform;
	
	public PowerupManager(VirtualPlayer p){
		player = p;
		visualWing = new VisualWing(this,p);
		visualStar = new VisualStar(this,p);
		visualMushroomEvil = new VisualMushroomEvil(this,p);
		visualMushroomEvil.malus = true;
		visualGoldenAnuts = new VisualGoldenAnuts(this,p);
		
		// The visuals are created for every player but only attached as children when the AI type
		// is PLAYER.
		if (p.AI == Actor.AI_TYPE.PLAYER)
			addChild(visualWing);
		if (p.AI == Actor.AI_TYPE.PLAYER)
			addChild(visualStar);
		if (p.AI == Actor.AI_TYPE.PLAYER)
			addChild(visualMushroomEvil);
		if (p.AI == Actor.AI_TYPE.PLAYER)
			addChild(visualGoldenAnuts);
	}
	
	protected void gotPowerup(Collectible.COL_TYPE powerup){
		//mushroom malus prevails
		if (mushroom && powerup != Collectible.COL_TYPE.Mushroom) return;
		
		switch (powerup) {
		case Star:
			star = true;
			timeStartStar = Timer.currentTimeMillis();
			if (player.AI == Actor.AI_TYPE.PLAYER){
				this.visualStar.activate();
				this.visualStar.addBanner();
			}
			break;
		case Wing:
			wing = true;
			timeStartWing = Timer.currentTimeMillis();
			if (player.AI == Actor.AI_TYPE.PLAYER){
				this.visualWing.activate();
				this.visualWing.addBanner();
			}
			break;
		case GoldenAnuts:
			goldenAnuts = true;
			timeStartGoldenAnuts = Timer.currentTimeMillis();
			this.visualGoldenAnuts.activate();
			this.visualGoldenAnuts.addBanner();
			break;
		case Heart:
			heart = true;
			timeStartHeart = Timer.currentTimeMillis();
			this.addHeartPlateforms();
			break;
		case Mushroom:
			if (goldenAnuts){
				goldenAnuts = false;
				this.visualGoldenAnuts.deactivate();
			}
			if (star){
				this.visualStar.deactivate();
				star = false;
			}
			
			if (wing){
				this.visualWing.deactivate();
				wing = false;
				// Leaving wing mode while the player is in phase 8 or 9 sends it to phase 4. The
				// same switch happens when the wing expires in removePowerups.
				if (player.phase == 8 || player.phase == 9){
					player.changePhaseTo(4);
				}
			}
			if (heart){
				heart = false;
				this.removeHeartPlateforms();
			}
			this.visualMushroomEvil.addBanner();
			this.visualMushroomEvil.activate();
			mushroom = true;
			timeStartMushroom = Timer.currentTimeMillis();
			break;
		default:
			break;
		}

	}
	
	protected void removePowerups(){

		if (goldenAnuts){
			if (Timer.currentTimeMillis() - timeStartGoldenAnuts > alterStopTimeGoldenAnuts){
				if (visualGoldenAnuts.blink == false) {
					// Passes the share of the warning window used so far. With a 6000 ms duration
					// and a 4000 ms threshold, 5000 ms after pickup gives (5000-4000)/(6000-4000)
					// = 0.5. It is only called while the visual is not blinking yet.
					this.visualGoldenAnuts.nearingEndTime((Timer.currentTimeMillis() - timeStartGoldenAnuts - alterStopTimeGoldenAnuts) / (durationGoldenAnuts - alterStopTimeGoldenAnuts));
				}
			}
			if (Timer.currentTimeMillis() - timeStartGoldenAnuts > durationGoldenAnuts){
				goldenAnuts = false;
				this.visualGoldenAnuts.deactivate();
			}
		}
		
		if (star){
			if (Timer.currentTimeMillis() - timeStartStar > alterStopTimeStar){
				if (visualStar.blink == false) {
					this.visualStar.nearingEndTime((Timer.currentTimeMillis() - timeStartStar - alterStopTimeStar) / (durationStar - alterStopTimeStar));
				}
			}
			if (Timer.currentTimeMillis() - timeStartStar > durationStar){
				star = false;
				if (player.AI == Actor.AI_TYPE.PLAYER){
					this.visualStar.deactivate();
				}
			}
		}
		
		// Heart has no visual and no warning phase, so expiry only clears the flag.
		if (heart){
			if (Timer.currentTimeMillis() - timeStartHeart > durationHeart){
				heart = false;
			}
		}
		
		if (wing){
			if (Timer.currentTimeMillis() - timeStartWing > alterStopTimeWing){
				if (visualWing.blink == false) {
					this.visualWing.nearingEndTime((Timer.currentTimeMillis() - timeStartWing - alterStopTimeWing) / (durationWing - alterStopTimeWing));
				}
			}
			if (Timer.currentTimeMillis() - timeStartWing > durationWing){
				wing = false;
				if (player.AI == Actor.AI_TYPE.PLAYER){
					this.visualWing.deactivate();
					if (player.phase == 8 || player.phase == 9){
						player.changePhaseTo(4);
					}
					

				}
			}
		}

		if (mushroom){
			if (Timer.currentTimeMillis() - timeStartMushroom > alterStopTimeMushroom){
				if (visualMushroomEvil.blink == false) {
					this.visualMushroomEvil.nearingEndTime((Timer.currentTimeMillis() - timeStartMushroom - alterStopTimeMushroom) / (durationMushroom - alterStopTimeMushroom));
				}
			}
			if (Timer.currentTimeMillis() - timeStartMushroom > durationMushroom){
				mushroom = false;
				if (player.AI == Actor.AI_TYPE.PLAYER){
					this.visualMushroomEvil.deactivate();
				}
			}
		}

	}
	
	@Override
	public void onActionProc() {
		super.onActionProc();
		// Only the four listed collectible types are pulled. Other types fall through the switch
		// untouched, and ones already attracted are skipped.
		if (this.goldenAnuts){
			//attract nearby collectibles
			for (Collectible c : ScenePlay.level.collectibles){
				switch (c.getCollType()){
				case ACorn:
				case Nuts:
				case CoinRed:
				case CoinYellow:
					if (c.distanceTo(player) < LevelGenerator.collectibleAttractDistance && c.isAttracted() == false){
						c.setAttracted(true);
					}
				}
				
			}
		}
		this.removePowerups();
	}

	public void addHeartPlateforms(){

		// Only the newest platform is kept in heartPlateform, and removeHeartPlateforms acts on
		// that one.
		heartPlateform =  LevelGenerator.addPlateformGroundHeart(player.X, Engine.scalei(1000));

	}
	
	public void removeHeartPlateforms(){
		// Does nothing before any heart pickup. The field is not cleared, so the contains check
		// stops a second call from removing the platform twice or queueing it twice.
		if (heartPlateform == null) return;

		if (ScenePlay.level.plateforms.contains(heartPlateform)){
			ScenePlay.level.plateforms.remove(heartPlateform);
			ScenePlay.level.removeChild(heartPlateform);
			// Hands the platform back to LevelGenerator's queue for its type.
			LevelGenerator.queues.get(heartPlateform.type).add(heartPlateform);
		}

	}

	/**
	 * Resets every powerup at once, whatever the timers say. All four visuals are deactivated, all
	 * five flags are cleared, and the heart platform is removed if it is still in the level.
	 */
	public void disableAllBonuses(){
		this.visualWing.deactivate();
		this.visualStar.deactivate();
		this.visualMushroomEvil.deactivate();
		this.visualGoldenAnuts.deactivate();
		

		this.goldenAnuts = false;
		this.heart = false;
		this.mushroom = false;
		this.star = false;
		this.wing = false;
		
		this.removeHeartPlateforms();

	}
	
	/**
	 * Passes deallocation on to the four visuals. The flags and the heart platform are left as
	 * they are.
	 */
	public void deAllocate(){
		this.visualWing.deAllocate();
		this.visualStar.deAllocate();
		this.visualMushroomEvil.deAllocate();
		this.visualGoldenAnuts.deAllocate();
	}

}
