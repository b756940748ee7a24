/*
 * Plays game sound effects chosen by an integer code. preLoad starts a background thread that
 * fetches Sound objects from SoundManager into static fields and sets the loaded flag last. play
 * does nothing until loading has finished and App.sound is on. Codes 902 and 903 rotate through
 * three sounds each, and an unmatched code plays nothing.
 */
package com.jalreto.game.flyingsquirrel;

import com.elrinix.Sound;
import com.elrinix.SoundManager;

public final class Sfx {

	private static Sound snd900;
	private static Sound snd901;
	private static Sound snd9020, snd9021, snd9022;
	private static Sound snd9030, snd9031, snd9032;
	private static Sound snd904;
	private static Sound snd912,snd9121;

	private static Sound snd906, snd907, snd908, snd909, snd910, snd911;

	private static Sound snd913;
	
	private static Sound snd914;
	
	private static Sound snd915,snd916,snd917;
	
	private static Sound snd918,snd919,snd920,snd921,snd924,snd925;

	private static Sound snd926;

	private static Sound snd927;

	private static Sound snd940;
	
	private static int s902=0;
	private static int s903=0;
	/**
	 * The loader thread writes this flag after all the fields. Because it is volatile, a thread
	 * that reads true also sees every sound assigned before it.
	 */
	private static volatile boolean loaded;

	
	/**
	 * Returns at once. Calls to play made before the thread finishes are silently dropped.
	 */
	public static final void preLoad(){
		new Thread(){
			public void run() {
				 Sfx.load();
			}
		}.start();
	}
	
	
	
	private static final void load(){
		// Cleared first so that a second preLoad keeps play silent while the fields are being
		// replaced.
		loaded = false;
		
		snd900=SoundManager.get(10);
		snd901=SoundManager.get(10);
		
		snd9020=SoundManager.get(10);
		snd9021=SoundManager.get(10);
		snd9022=SoundManager.get(10);
		
		snd9030=SoundManager.get(10);
		snd9031=SoundManager.get(10);
		snd9032=SoundManager.get(10);
		
		snd904=SoundManager.get(11);
		
		snd912=SoundManager.get(27);
		snd9121=SoundManager.get(21);
		
		snd906=SoundManager.get(7);
		snd907=SoundManager.get(9);
		
		snd908=SoundManager.get(18);
		
		snd909=SoundManager.get(14);
		
		snd910=SoundManager.get(15);
		
		snd911=SoundManager.get(8);
		
		snd913=SoundManager.get(6);
		
		snd914=SoundManager.get(19);

		snd915=SoundManager.get(23);
		snd916=SoundManager.get(25);
		snd917=SoundManager.get(16);
		
		snd918=SoundManager.get(7);
		snd919=SoundManager.get(7);

		snd920=SoundManager.get(26);
		
		snd921=SoundManager.get(22);
		
		snd924=SoundManager.get(20);
		
		snd925=SoundManager.get(17);
	
		snd926=SoundManager.get(13);
		
		snd927=SoundManager.get(24);
		
		snd940=SoundManager.get(5);
		
		loaded = true;
		
	}
	
	public static final void play(int SOUND){
		// Both checks come before any field is touched, so a play call made during loading never
		// reaches a null sound.
		if(App.sound && loaded){
			if(SOUND==900) snd900.play();
			if(SOUND==901) snd901.play();
			
			// 902 and 903 cycle through three variants on each call
			if(SOUND==902){
				if(s902==0) snd9020.play();
				if(s902==1) snd9021.play();
				if(s902==2) snd9022.play();
				// Example: with s902 at 2, snd9022 plays and the counter becomes 3, then wraps to
				// 0, so the next 902 call plays snd9020.
				s902++;
				if(s902>2) s902=0;
			}
			if(SOUND==903){
				if(s903==0) snd9030.play();
				if(s903==1) snd9031.play();
				if(s903==2) snd9032.play();
				s903++;
				if(s903>2) s903=0;
			}
			
			if(SOUND==904) snd904.play();
			if(SOUND==906) snd906.play();
			if(SOUND==907) snd907.play();
			if(SOUND==908) snd908.play();
			if(SOUND==909) snd909.play();
			if(SOUND==910) snd910.play();
			if(SOUND==911) snd911.play();
			if(SOUND==912) snd912.play();
			if(SOUND==9121) snd9121.play();
			if(SOUND==913) snd913.play();
			if(SOUND==914) snd914.play();
			if(SOUND==915) snd915.play();
			if(SOUND==916) snd916.play();
			if(SOUND==917) snd917.play();
			if(SOUND==918) snd918.play();
			if(SOUND==919) snd919.play();
			if(SOUND==920) snd920.play();
			if(SOUND==921) snd921.play();
			// Code 922 has no field of its own and plays the same sound as 921.
			if(SOUND==922) snd921.play();
			if(SOUND==924) snd924.play();
			if(SOUND==925) snd925.play();
			if(SOUND==926) snd926.play();
			if(SOUND==927) snd927.play();
			if(SOUND==940) snd940.play();
		}
	}


}
