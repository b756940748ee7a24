/*
 * Draws the in-game heads-up display and drives its timed animations: counters, life icons, a
 * progress bar, a random gift after each level, the level-change banner, the ready/go prompt, the
 * combo label and the achievement banner. The constructor stores the object in the static
 * `instance`, so other code reaches it through `getInstance()`. Each frame, `onActionProc`
 * advances the pulsing scale values, the level progress and the periodic score push, while
 * `onRenderProc` and `onRender` draw whatever is active. Trigger methods such as `startCombo`,
 * `startAnimEndLevel`, `changeLevel`, `addLife` and `achievmentDone` only set flags and record
 * `Timer` timestamps, and the render methods turn the elapsed time into animation phases. Both
 * per-frame procs do nothing while `LevelGenerator.EDITOR` or `TESTING_LEVEL` is set.
 */
package com.jalreto.game.flyingsquirrel.hud;

import com.elrinix.Engine;
import com.elrinix.Layer;
import com.elrinix.LayerManager;
import com.elrinix.Text;
import com.elrinix.node.Container;
import com.elrinix.styles.TextStyleStroked;
import com.elrinix.utils.MathUtils;
import com.jalreto.game.flyingsquirrel.App;
import com.jalreto.game.flyingsquirrel.R;
import com.jalreto.game.flyingsquirrel.Sfx;
import com.jalreto.game.flyingsquirrel.TwoStatesUIButton;
import com.jalreto.game.flyingsquirrel.UIButton;
import com.jalreto.game.flyingsquirrel.background.BackGroundManager;
import com.jalreto.game.flyingsquirrel.bounding.PositionableLayer;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;
import com.jalreto.game.flyingsquirrel.textStyles.StyleGoodJobWhite;
import com.jalreto.game.flyingsquirrel.textStyles.StyleGoodJobWhite2;
import com.jalreto.game.flyingsquirrel.textStyles.StyleGoodJobWhiteBig;
import com.jalreto.game.flyingsquirrel.textStyles.StyleGoodJobWhiteBigdiv2;
import com.jalreto.game.flyingsquirrel.utils.Timer;
import com.jalreto.game.lib.textSharing.FactoryText;
import com.jalreto.game.lib.textSharing.TextContent;

public class Hud extends Container {

	/**
	 * Returns the Hud most recently constructed, because the constructor assigns `instance`;
	 * before any construction it is null.
	 */
	public static Hud getInstance() {
		return instance;
	}

	TextContent fpsFactory;
	long timeStartWaterSlot0;
	long timeStartSlot0;
	long timeAchievment;
	long timeStartGift;
	/**
	 * Start time and length in milliseconds of the level-change banner, both set by
	 * `startAnimEndLevel`.
	 */
	long animChangeLevelStartTime;
	float animChangeLevelDuration;
	long lifeTimeStart;
	private double angleGift;
	/**
	 * Current screen positions of the flying gold and water icons, moved a quarter of the way to
	 * their targets on each rendered frame.
	 */
	float goldAnimFromX;
	float goldAnimFromY;
	float waterAnimFromX;
	float waterAnimFromY;
	public int gold;
	/**
	 * Fraction of the current distance segment covered, recomputed by `onActionProc` and drawn as
	 * the bottom bar.
	 */
	float progress;
	TextStyleStroked stroke;
	public int collected;
	public int combo;
	public int distance;
	/**
	 * Zero-based index of the last filled life slot, so -1 (the constructor's value) shows no
	 * lives and 0 shows one.
	 */
	public int life;
	/**
	 * Position of the life icon in flight toward its slot; `lifeAdd` stays true until it lands.
	 */
	float XLife;
	float YLife;
	boolean lifeAdd;
	/**
	 * Multiplies the 1/15 easing fraction of the flying life icon, so 3 moves it 20% of the
	 * remaining gap per frame.
	 */
	float speedMoveAddLife = 1.0f;
	public boolean animChangeLevel;

	/**
	 * Snapshots taken by `updateScoreOnLeave`, so each call adds only what changed since the
	 * previous call to the `App` totals.
	 */
	public int lastCollected;
	public int lastGold;
	public int lastDistance;
	public int lastCombo;
	public int lastLevel;
	public int lastLife;
	/**
	 * Draws the achievement banner, the gold multiplier and the combo label after the container's
	 * own rendering.
	 */
	@Override public void onRender() {
		super.onRender();
		
		
		// The banner has three phases over 2600 ms: 300 ms coming in, 2000 ms holding, 300 ms
		// going out.
		if (Timer.currentTimeMillis()-timeAchievment<DELAY_ACHIEVMENT) {
			
			if (Timer.currentTimeMillis()-timeAchievment<DELAY_ACHIEVMENT_COMEIN) {
				// Come-in progress goes from 0 to 1; at 150 ms p is 0.5, and the logo's x is
				// scalei(-400) plus scalei(425) times the accelerated lerp of 0.5.
				float p = ((float)(Timer.currentTimeMillis()-timeAchievment))/(DELAY_ACHIEVMENT_COMEIN);
				achievmentCornerLayer.drawXYAZB(achievmentCornerLayer.getWidth()/2, achievmentCornerLayer.getHeight()/2, 0, 1.2f, p);
				achievmentLogo.drawXYAZB((int)(Engine.scalei(-400)+(Engine.scalei(425))*MathUtils.lerpAccelerate(0, 1, p)), 90, 0, 1.20f, p);
				achievmentText.drawXYWHB((int)(Engine.scalei(750)- Engine.scalei(500)*MathUtils.lerpAccelerate(0, 1, p)), 50, ((int)achievmentText.getWidth())*2, ((int)achievmentText.getHeight())*2, 1);
			} else if (Timer.currentTimeMillis()-timeAchievment<(DELAY_ACHIEVMENT-DELAY_ACHIEVMENT_COMEOUT)) {
				float p = (Timer.currentTimeMillis()-timeAchievment-DELAY_ACHIEVMENT_COMEIN)/(DELAY_ACHIEVMENT_IN);
				achievmentCornerLayer.drawXYAZB(achievmentCornerLayer.getWidth()/2, achievmentCornerLayer.getHeight()/2, 0, 1.2f, 1);
				achievmentLogo.drawXYAZB(Engine.scalei(25), Engine.scalei(45), 0, 1.20f, 1);
				// While holding, the text size follows the `actualZ`/`actualZ2` pulse and its top
				// is shifted by half the scaled height, so it stays centred on scalei(50).
				achievmentText.drawXYWHB(Engine.scalei(25), (int) (Engine.scalei(50)-achievmentText.getHeight()*2*actualZ2/2), (int)(achievmentText.getWidth()*2*actualZ), (int)(achievmentText.getHeight()*2*actualZ2), 1); 
			} else {
				// Go-out progress counts from 2300 ms, so at 2450 ms p is 0.5; the corner fades
				// with 1-p while the logo slides left and the text slides right.
				float p = (Timer.currentTimeMillis()-timeAchievment-DELAY_ACHIEVMENT_COMEIN-DELAY_ACHIEVMENT_IN)/(DELAY_ACHIEVMENT_COMEOUT);
				achievmentCornerLayer.drawXYAZB(achievmentCornerLayer.getWidth()/2, achievmentCornerLayer.getHeight()/2, 0, 1.2f, 1-p);
				achievmentLogo.drawXYAZB((int)(Engine.scalei(25)-(Engine.scalei(425))*MathUtils.lerpDecelerate(0, 1, p)), 90, 0, 1.20f, 1-p);
				achievmentText.drawXYWHB((int)(Engine.scalei(250)+ Engine.scalei(500)*MathUtils.lerpDecelerate(0, 1, p)), 50, ((int)achievmentText.getWidth())*2, ((int)achievmentText.getHeight())*2, 1); 
			}
			
			
			
		}

		// Only created on easy difficulty with one of the multiplier flags set.
		if (goldMultiplicatorText!=null) {
			goldMultiplicatorText.drawXYAZC(Engine.scalei(150), Engine.scalei(8), (float) (-15*Math.PI/180), 0.7f, 1, 1, 1, 1 );
		}
		
		// The label shows for 600 ms after `startCombo` and for as long as `inCombo` holds; its
		// colour uses `actualComboZ`, which pulses between 0 and 0.25.
		if (Timer.currentTimeMillis()-timeStartCombo<DELAY_ANIM_COMBO || inCombo) {
			float p = ((float)(Timer.currentTimeMillis()-timeStartCombo))/(DELAY_ANIM_COMBO);
			// During the first 20% (120 ms) the label slides in from the left with offset -W+5pW,
			// which reaches 0 at p=0.2; `alreadyInCombo` skips this slide when a combo restarts
			// while one is running.
			if (p<0.2f && alreadyInCombo==false) {
				comboText.drawXYWHC((int) (-Engine.getVirtualWidth()+Engine.getVirtualWidth()*5*p+Engine.scalei(165)-comboText.getWidth()/2), (int)(Engine.scalei(55)-comboText.getHeight()), (int)(comboText.getWidth()*(0.5f+actualZ/4)), (int)(comboText.getHeight()*(0.5f+actualZ2/4)), 1, 0.7f-actualComboZ, actualComboZ, 0.5f*p*5);
			} else {
				comboText.drawXYWHC(  (int) (Engine.scalei(165)-comboText.getWidth()/2), (int)(Engine.scalei(55)-comboText.getHeight()), (int)(comboText.getWidth()*(0.5f+actualZ/4)), (int)(comboText.getHeight()*(0.5f+actualZ2/4)), 1, 0.7f-actualComboZ, actualComboZ, 0.5f);	
			}
		} else if (inCombo == false && Timer.currentTimeMillis()-timeEndCombo<DELAY_ANIM_END_COMBO) {
			float p = (Timer.currentTimeMillis()-timeEndCombo)/DELAY_ANIM_END_COMBO;
			comboText.drawXYWHC((int) (Engine.getVirtualWidth()*p+Engine.scalei(165)-comboText.getWidth()/2), (int)(Engine.scalei(55)-comboText.getHeight()), (int)(comboText.getWidth()*(0.5f+actualZ/4)), (int)(comboText.getHeight()*(0.5f+actualZ2/4)), 1, 0.7f-actualComboZ, actualComboZ, 0.5f-0.5f*p);
		}
		
	}
	
	/**
	 * Builds every text, button and layer reference the HUD draws and registers itself as the
	 * singleton.
	 */
	public Hud() {
		instance = this;
		factory = new FactoryText(App.style);

		// Each digit and the comma are made once here, before any number string is requested from
		// this factory.
		factory.make("0");
		factory.make("1");
		factory.make("2");
		factory.make("3");
		factory.make("4");
		factory.make("5");
		factory.make("6");
		factory.make("7");
		factory.make("8");
		factory.make("9");
		factory.make(",");
		

		// A second factory in the large style, used for the level number.
		factory2 = new FactoryText(new StyleGoodJobWhiteBig());

		factory2.make("0");
		factory2.make("1");
		factory2.make("2");
		factory2.make("3");
		factory2.make("4");
		factory2.make("5");
		factory2.make("6");
		factory2.make("7");
		factory2.make("8");
		factory2.make("9");

		// The x3 check comes first, so when both flags are set the label reads x3.
		if(App.difficulty==App.DIFFICULTY_EASY && LevelGenerator.collectibleMultiplierAtScoreMediumx3) {
			goldMultiplicatorText = Text.create("x3");
			goldMultiplicatorText.setStyle(new StyleGoodJobWhite2());
			goldMultiplicatorText.validate();
		} else if (App.difficulty==App.DIFFICULTY_EASY && LevelGenerator.collectibleMultiplierAtScoreEasyx2) {
			goldMultiplicatorText = Text.create("x2");
			goldMultiplicatorText.setStyle(new StyleGoodJobWhite2());
			goldMultiplicatorText.validate();
		}

		readyText = Text.create(Engine.getResString(R.string.ready));
		readyText.setStyle(App.styleTitle2);
		readyText.validate();

		goText = Text.create(Engine.getResString(R.string.go));
		goText.setStyle(App.styleTitle2);
		goText.validate();

		comboText = Text.create("combo x2");
		comboText.setStyle(new StyleGoodJobWhite());
		comboText.validate();
		
		levelText = Text.create();
		levelText.setStyle(new StyleGoodJobWhiteBigdiv2());
		levelText.setText(Engine.getResString(R.string.newlevel));
		levelText.validate();

		btnPause = new TwoStatesUIButton("", Engine.scalei(425), Engine.scalei(5), App.ID_BTN_PLAY_PAUSE, 315, 316);
		btnSound = new TwoStatesUIButton("", Engine.scalei(375), Engine.scalei(5), App.ID_BTN_PLAY_SOUND, 317, 318);
		// The sound button's state is taken from `App.sound` rather than toggled on its own.
		btnSound.autoTrigger = false;

		btnSound.setState(App.sound);

		// The touch area spans the full width and everything below the top scalei(50) band where
		// the pause and sound buttons sit.
		touch = new UIButton("", 0, Engine.scalei(50), App.ID_BTN_PLAY_TOUCH, 0, 0);
		touch.useSound = false;
		touch.setWidth(Engine.getVirtualWidth());
		touch.setHeight(Engine.getVirtualHeight()-Engine.scalei(50));
		addChild(touch);
		addChild(btnPause);
		addChild(btnSound);

		// `goldLayer` is positioned at `goldX`/`goldY` and serves as the target centre of the gold
		// fly animation; `goldLayer2` is layer 310 fetched for free drawing.
		goldLayer = new PositionableLayer(goldX, goldY, 310, 1f);
		addChild(goldLayer);

		goldLayer2 = LayerManager.get(310);
		waterLayer = LayerManager.get(319);
		progressBarLayer = LayerManager.get(288);
		progressBarBackgroundLayer = LayerManager.get(286);
		giftLayer = LayerManager.get(326);
		achievmentLogo = LayerManager.get(304);
		achievmentCornerLayer = LayerManager.get(305);

		lifeLayer = LayerManager.get(68);
		lifeLayerAvailable = LayerManager.get(69);

		achievmentText = Text.create(Engine.getResString(R.string.newachievment));
		achievmentText.setStyle(App.styleTitle4b);
		achievmentText.setText(Engine.getResString(R.string.newachievment));
		achievmentText.validate();

		// Lives start at -1, and the `LevelGenerator.startLife` starting lives are added one at a
		// time by `onActionProc`. The -1 saved gold differs from the initial gold of 0, so the
		// first render builds the gold text.
		life = -1;
		addStartLifesTo = LevelGenerator.startLife;
		addStartLifesActual = 0;
		positionLife = 0;
		distanceSaveForTextFactory = -1;
		goldSaveForTextFactory = -1;

	}

	@Override
	public void onRenderProc() {
		performIf: {
			if (LevelGenerator.EDITOR || LevelGenerator.TESTING_LEVEL) {
				break performIf;
			}
			// Distance is the camera x divided by 100 and negated.
			distance = -1*((int)(ScenePlay.cameraX/100));
			waterNumberFactory = factory.make(String.valueOf(LevelGenerator.flyWhenFallOneTime));
			waterNumberFactory.drawXY(Engine.scalei(285), Engine.scalei(5));
			// The gold text is rebuilt whenever gold differs from `goldSaveForTextFactory`; the
			// first frame always builds it, so `goldNumberFactory` is set before it is drawn
			// below.
			if (goldSaveForTextFactory != gold) {
				goldNumberFactory = factory.make(App.toAmericanFormat(gold));
			}

			waterLayer.drawXY(
					Engine.scalei(235),
					Engine.scalei(5));
			if (inCombo == false) {
				goldNumberFactory.drawXY(Engine.scalei(160), Engine.scalei(5));
			} else {
				goldNumberFactory.drawXY(Engine.scalei(160), Engine.scalei(5));
			}
			int i;
			// Empty slots are drawn for all `maxLife` lives, and filled icons are drawn over them.
			for(i=0; i<LevelGenerator.maxLife;i++) {
				lifeLayerAvailable.drawXYAZ(lifeX+lifeSpacingX*i,lifeY, 0,1);
			}
				// Each frame the flying icon closes 1/15 × speed of the remaining gap; with speed
				// 3 and a 100 px gap it is 80 px away after one frame. It lands when both axes are
				// within 0.1.
				if (lifeAdd) {
					XLife += ((lifeX+positionLife*lifeSpacingX)-XLife)/15*speedMoveAddLife ;
					YLife += (lifeY-YLife)/15*speedMoveAddLife ;
					if (Math.abs((lifeX+positionLife*lifeSpacingX)-XLife)<0.1f&&Math.abs((lifeY)-YLife)<0.1f) {
						lifeAdd = false;
					} 
					// While the icon flies, only slots 0..life-1 are drawn fixed, because slot
					// `life` is the one being filled.
					for (i=0;i<life;i++) {
						lifeLayer.drawXYAZ(lifeX+lifeSpacingX*i,lifeY, 0,1);
					}
					lifeLayer.drawXYAZ((int)XLife, (int)YLife, 0, 1);
				} else {
					// With life -1 this loop draws nothing.
					for (i=0;i<life+1;i++) {
						lifeLayer.drawXYAZ(lifeX+lifeSpacingX*i,lifeY, 0,1);
					}
				}

			// For `goldAnimdelay` ms after `addExtraGold`, the icon moves a quarter of the way to
			// the gold counter each frame: a 200 px gap becomes 150, then 112.5.
			if ((Timer.currentTimeMillis()-timeStartSlot0)<goldAnimdelay) {
				goldAnimFromX += ((goldLayer.getCenterX())-(goldAnimFromX))/4;
				goldAnimFromY += ((goldLayer.getCenterY())-(goldAnimFromY))/4;
				goldLayer2.drawXYAZB((int)goldAnimFromX, (int)goldAnimFromY, 0,1,0.5f);
			}

			if ((Timer.currentTimeMillis()-timeStartWaterSlot0)<waterAnimdelay) {
				// The target is the centre of the water icon drawn at (scalei(235), scalei(5)).
				float XTarget = Engine.scalei(235)+waterLayer.getWidth()/2; 
				float YTarget = Engine.scalei(5)+waterLayer.getHeight()/2;
				waterAnimFromX += ((XTarget)-(waterAnimFromX))/4;
				waterAnimFromY += ((YTarget)-(waterAnimFromY))/4;
				waterLayer.drawXYAZ((int)waterAnimFromX, (int)waterAnimFromY, 0,1);
			}

			if (showGift) {
				// `makeAGift` resets the start to -1, so the 5000 ms clock begins on the first
				// frame the gift is drawn.
				if (timeStartGift==-1) {
					timeStartGift = Timer.currentTimeMillis();
				}
				float p = (Timer.currentTimeMillis()-timeStartGift)/animGiftDuration;

				if ( p>1 ) {
					showGift = false;
				}

				// Steps are scaled by frame time over 33 ms, so a 33 ms frame moves one full step
				// and the value bounces between 0.6 and 1.1.
				changeGiftL1 += directionGiftL1*stepChangeGiftL1*Timer.getTPF()/1000f/0.033f;
				if (changeGiftL1>changeL1GiftMax) {
					changeGiftL1 = changeL1GiftMax;
					directionGiftL1*=-1;
				}
				if (changeGiftL1<changeL1GiftMin) {
					changeGiftL1 = changeL1GiftMin;
					directionGiftL1*=-1;
				}


				// Rotates π/5 radians per second, wrapped to stay within one turn.
				angleGift += (Math.PI/5)*(float)Timer.getTPF()/1000;

				if (angleGift>2*Math.PI) {
					angleGift-=2*Math.PI;
				}

				// Phases: 0–0.2 the gift grows from 0 to scale 2 (5·p·2 is 2 at p=0.2); 0.2–0.5
				// the prize grows to about 2 (2·0.3·3.33≈2); 0.5–0.8 both hold; after 0.8 the gift
				// shrinks back to 0 at p=1.
				if (p<0.2f) {
					giftLayer.drawXYAZ(Engine.getVirtualWidth()/2, Engine.getVirtualHeight()/2, (float)angleGift, 5*p*2);
				} else if (p<0.8f) {
					giftLayer.drawXYAZ(Engine.getVirtualWidth()/2, Engine.getVirtualHeight()/2, (float)angleGift, 2);
					if (p>0.5f) {
						if (gift==0) {
							lifeLayer.drawXYAZ(Engine.getVirtualWidth()/2, Engine.getVirtualHeight()/2, 0, 2);
						} else if (gift==1) {
							waterLayer.drawXYAZ(Engine.getVirtualWidth()/2, Engine.getVirtualHeight()/2, 0, 2);
						} else if (gift==2) {
							goldLayer2.drawXYAZ(Engine.getVirtualWidth()/2, Engine.getVirtualHeight()/2, 0, 2);
						}
					} else {
						if (gift==0) {
							lifeLayer.drawXYAZ(Engine.getVirtualWidth()/2, Engine.getVirtualHeight()/2, 0, 2*(p-0.2f)*3.33f);
						} else if (gift==1) {
							waterLayer.drawXYAZ(Engine.getVirtualWidth()/2, Engine.getVirtualHeight()/2, 0, 2*(p-0.2f)*3.33f);
						} else if (gift==2) {
							goldLayer2.drawXYAZ(Engine.getVirtualWidth()/2, Engine.getVirtualHeight()/2, 0, 2*(p-0.2f)*3.33f);
						}
					}
				} else {
					// `giftGiven` makes the reward apply exactly once across the frames after p
					// passes 0.8.
					if (giftGiven==false) {
						giftGiven = true;
						if (gift ==0) {
							addLife(Engine.getVirtualWidth()/2,Engine.getVirtualHeight()/2,5,false);
						} else if (gift==1) {
							// The water save count is raised here because `addSaveFromWater` only
							// plays the animation.
							LevelGenerator.flyWhenFallOneTime++;
							addSaveFromWater(Engine.getVirtualWidth()/2,Engine.getVirtualHeight()/2);
						} else if (gift==2) {
							addExtraGold(1000,Engine.getVirtualWidth()/2,Engine.getVirtualHeight()/2,true);
						}
					}
					giftLayer.drawXYAZ(Engine.getVirtualWidth()/2, Engine.getVirtualHeight()/2, (float)angleGift, (0.2f-(p-0.8f))*5*2);
				}
			}

			// The level banner slides in during the first 20%, holds, then slides out; once p
			// passes 1 it hands over to the ready prompt. `levelNumberText` must already exist
			// from `changeStartLevelTo` or `changeLevel`.
			if (animChangeLevel) {
				float p = (Timer.currentTimeMillis()-animChangeLevelStartTime)/animChangeLevelDuration;
				if (p>1) {
					startReadyGo();
					animChangeLevel = false;

				}

				// These three bouncing values follow the same frame-time step rule as the gift
				// value.
				changeL1 += directionL1*stepChangeL1*Timer.getTPF()/1000f/0.033f;
				changeL2 += directionL2*stepChangeL2*Timer.getTPF()/1000f/0.033f;
				changeL3 += directionL3*stepChangeL3*Timer.getTPF()/1000f/0.033f;

				if (changeL1>changeL1Max) {
					changeL1 = changeL1Max;
					directionL1*=-1;
				}

				if (changeL1<changeL1Min) {
					changeL1 = changeL1Min;
					directionL1*=-1;
				}

				if (changeL2>changeL2Max) {
					changeL2 = changeL2Max;
					directionL2*=-1;
				}

				if (changeL2<changeL2Min) {
					changeL2 = changeL2Min;
					directionL2*=-1;
				}

				if (changeL3>changeL3Max) {
					changeL3 = changeL3Max;
					directionL3*=-1;
				}

				if (changeL3<changeL3Min) {
					changeL3 = changeL3Min;
					directionL3*=-1;
				}

				if (p<0.2f) {
					// The x offset -W+W·(p/0.2) is -W/2 at p=0.1 and 0 at p=0.2.
					levelText.drawXYWHB((int)(-Engine.getVirtualWidth()+ Engine.getVirtualWidth()*(p/0.2f)+Engine.getVirtualWidth()/2-levelText.getWidth()*2*actualZ/2),(int)(Engine.getVirtualHeight()/2-levelText.getHeight()*2*actualZ2/2), (int)(levelText.getWidth()*2*actualZ),(int)(	levelText.getHeight()*2*actualZ2), 1);
					levelNumberText.drawXY((int)(-Engine.getVirtualWidth()+ Engine.getVirtualWidth()*(p/0.2f)+Engine.getVirtualWidth()/2-levelNumberText.getWidth()),Engine.getVirtualHeight()/2);
				} else if (p<0.8f) {
					levelText.drawXYWHB((int)(Engine.getVirtualWidth()/2-levelText.getWidth()*2*actualZ/2),(int)(Engine.getVirtualHeight()/2-levelText.getHeight()*2*actualZ2/2), (int)(levelText.getWidth()*2*actualZ),(int)(	levelText.getHeight()*2*actualZ2), 1);
					levelNumberText.drawXY((int)(Engine.getVirtualWidth()/2-levelNumberText.getWidth()),Engine.getVirtualHeight()/2);
				} else {
					levelText.drawXYWHB((int)(Engine.getVirtualWidth()*(p-0.8f)/0.2f+Engine.getVirtualWidth()/2-levelText.getWidth()*2*actualZ/2),(int)(Engine.getVirtualHeight()/2-levelText.getHeight()*2*actualZ2/2), (int)(levelText.getWidth()*2*actualZ),(int)(	levelText.getHeight()*2*actualZ2), 1);
					levelNumberText.drawXY((int)(Engine.getVirtualWidth()*(p-0.8f)/0.2f+Engine.getVirtualWidth()/2-levelNumberText.getWidth()),Engine.getVirtualHeight()/2);

				}

			}

			// The background is centred near the bottom. The foreground layer starts at
			// progress·width and covers the unfilled rest: with progress 0.25 and a scaled width
			// of 264, it starts 66 in and is 198 wide.
			float XPosProg =  (Engine.getVirtualWidth()-progressBarBackgroundLayer.getWidth())/2;
			float YPosProg = Engine.getVirtualHeight()-Engine.scalei(20);
			float widthProg = Engine.scalei(264);

			progressBarBackgroundLayer.drawXY((int)XPosProg,(int)YPosProg);
			progressBarLayer.drawXYWH((int)(progress*widthProg+XPosProg),(int)YPosProg,(int)((1-progress)*widthProg),progressBarLayer.getHeight());

			

			// "Go" lasts `DELAY_GO` ms after `startGo`: its sound plays once in the first half,
			// then it slides right by 10·W per unit of p (fully off at p=0.6), and it ends at 0.9.
			if ((Timer.currentTimeMillis()-readyGoStartTime2)<DELAY_GO && goActive) {
				readyActive = false;

				float p2 = (Timer.currentTimeMillis()-readyGoStartTime2)/DELAY_GO;
				if (p2<0.50f) {

					if(playGo) {
						Sfx.play(App.SOUND_GO);
						playGo=false;
					}

					goText.drawXYWHB((int)(Engine.getVirtualWidth()/2-goText.getWidth()*actualZ/2),(int)(Engine.getVirtualHeight()/2-goText.getHeight()*actualZ2/2), (int)(goText.getWidth()*actualZ),(int)(	goText.getHeight()*actualZ2), 1);
					playLastGo = true;
				} else if (p2<0.90f) {

					// `playLastGo` makes the fireworks shut off once, on the first frame of the
					// slide-out.
					if(playLastGo) { 
						playLastGo=false; 
						App.scenePlay.backGroundManager.deactivateFireWorks();
					}

					goText.drawXYWHB((int)(Engine.getVirtualWidth()*10*(p2-0.5f)+Engine.getVirtualWidth()/2-goText.getWidth()*actualZ/2),(int)(Engine.getVirtualHeight()/2-goText.getHeight()*actualZ2/2), (int)(goText.getWidth()*actualZ),(int)(	goText.getHeight()*actualZ2), 1);
				} else {
					goActive = false;
				}

			}

			// "Ready" slides in over the first 10% of `DELAY_READYGO`, then stays centred until
			// `startGo` clears `readyActive`.
			if (readyActive) {
				float p =  (Timer.currentTimeMillis()-readyGoStartTime)/DELAY_READYGO;

				if (p<0.1f) {
					readyText.drawXYWHB((int)(-Engine.getVirtualWidth()+Engine.getVirtualWidth()*10*p+Engine.getVirtualWidth()/2-readyText.getWidth()*actualZ/2),(int)(Engine.getVirtualHeight()/2-readyText.getHeight()*actualZ2/2), (int)(readyText.getWidth()*actualZ),(int)(	readyText.getHeight()*actualZ2), 1);
					// Setting `playReady` while sliding makes the ready sound play once, on the
					// first frame after the slide.
					playReady = true;
					break performIf;
				}

				if(playReady) {
					Sfx.play(App.SOUND_READY);
					playReady = false;
				}

				readyText.drawXYWHB((int)(Engine.getVirtualWidth()/2-readyText.getWidth()*actualZ/2),(int)(Engine.getVirtualHeight()/2-readyText.getHeight()*actualZ2/2), (int)(readyText.getWidth()*actualZ),(int)(	readyText.getHeight()*actualZ2), 1);

			}
		}
	}

	/**
	 * Outside editor or testing, `onActionProc` recomputes progress every frame, so a value set
	 * here lasts only until then.
	 */
	public void setProgress(float progress) {
		this.progress = progress;
	}

	public void resetProgress() {
	}

	/**
	 * Sets the level and its big number text without queueing a gift, unlike `changeLevel`.
	 */
	public void changeStartLevelTo(int level) {
		this.level = level;
		levelNumberText = factory2.make(String.valueOf(level));
	}

	boolean playGo = false;
	boolean playReady = false;
	boolean playLastGo = false;
	@Override
	public void onActionProc() {
		performIf: {
			if (LevelGenerator.EDITOR || LevelGenerator.TESTING_LEVEL) {
				break performIf;
			}
			// Starting lives are added one per landing, since a new one waits until `lifeAdd` is
			// false; `fromStart` true bypasses the life cap.
			if(addStartLifesActual<addStartLifesTo && lifeAdd == false) {
				addLife(ScenePlay.player.getCenterXCameraRelative(),ScenePlay.player.getCenterYCameraRelative(),3,true);
				addStartLifesActual++;
			}
			// Progress is measured within the current segment. With segments 1000 and 1500 and
			// player x at 1200, the cursor moves to 1 with a total of 1000, and the next progress
			// is 200/1500 ≈ 0.13.
			progress = (ScenePlay.player.X-totalDistanceFromStart)/(LevelGenerator.distances[LevelGenerator.actualDistanceCursor]);

			if (ScenePlay.player.X > (LevelGenerator.distances[LevelGenerator.actualDistanceCursor]+totalDistanceFromStart)) {
				totalDistanceFromStart += LevelGenerator.distances[LevelGenerator.actualDistanceCursor];
				LevelGenerator.actualDistanceCursor++;
			}

			// Pulse values step once per 33 ms of frame time, so a 16.5 ms frame moves half a
			// step; on reaching a bound they are clamped and their direction flips.
			actualZ += direction*step*Timer.getTPF()/1000f/0.033f;
			actualZ2 += direction2*step2*Timer.getTPF()/1000f/0.033f;




			if (actualZ>maxZ) {
				actualZ = maxZ;
				direction*=-1;
			}

			if (actualZ<minZ) {
				actualZ = minZ;
				direction*=-1;
			}

			if (actualZ2>maxZ2) {
				actualZ2 = maxZ2;
				direction2*=-1;
			}

			if (actualZ2<minZ2) {
				actualZ2 = minZ2;
				direction2*=-1;
			}


			actualZAch += directionAch*stepAch*Timer.getTPF()/1000f/0.033f;
			actualZ2Ach += direction2Ach*step2Ach*Timer.getTPF()/1000f/0.033f;
			actualComboZ += directionComboZ*stepComboZ*Timer.getTPF()/1000f/0.033f;



			if (actualComboZ>maxComboZ) {
				actualComboZ = maxComboZ;
				directionComboZ*=-1;
			}

			if (actualComboZ<minComboZ) {
				actualComboZ = minComboZ;
				directionComboZ*=-1;
			}


			if (actualZAch>maxZAch) {
				actualZAch = maxZAch;
				directionAch*=-1;
			}

			if (actualZAch<minZAch) {
				actualZAch = minZAch;
				directionAch*=-1;
			}

			if (actualZ2Ach>maxZ2Ach) {
				actualZ2Ach = maxZ2Ach;
				direction2Ach*=-1;
			}

			if (actualZ2Ach<minZ2Ach) {
				actualZ2Ach = minZ2Ach;
				direction2Ach*=-1;
			}

			// Every 5 seconds the score deltas are pushed to the `App` totals before achievements
			// are checked, so the checks see current numbers.
			if (Timer.currentTimeMillis()-achievmentlastCheck>5000) {
				achievmentlastCheck = Timer.currentTimeMillis();
				updateScoreOnLeave();
				App.achievments.checkNewAchievments();
			}
		}
	}

	/**
	 * Adds only the change since the previous call: distance 120 with `lastDistance` 100 adds 20,
	 * then the snapshots are updated so repeated calls never count twice.
	 */
	public void updateScoreOnLeave() {
		App.cumulatedDistance+=distance-lastDistance;
		App.cumulatedCollected+=collected-lastCollected;
		App.cumulatedGold+=gold-lastGold;
		App.cumulatedCombo+=combo-lastCombo;
		App.cumulatedLevel+=level-lastLevel;
		App.updateScoreOnlyMax();
		lastGold=gold;
		lastCollected=collected;
		lastDistance=distance;
		lastCombo=combo;
		lastLevel=level;
		lastLife=life;
	}

	/**
	 * Starts the level banner and sets how long the following ready prompt lasts. Fireworks run
	 * only when the background LOD is above 2, and the level pays level×10 gold (30 at level 3)
	 * with the short 600 ms fly.
	 */
	public void startAnimEndLevel(float duration, float durationReadygo) {
		animChangeLevel = true;
		animChangeLevelStartTime = Timer.currentTimeMillis();
		animChangeLevelDuration = duration;
		DELAY_READYGO = durationReadygo;

		if (BackGroundManager.LOD>2) {
			App.scenePlay.backGroundManager.activateFireWorks();
		}
		
		addExtraGold(level*10,Engine.getVirtualWidth()/2 ,Engine.getVirtualHeight()/2, false);

	}

	public void addGold(int num) {
		gold+=num;
	}

	public void addCollected(int num) {
		collected+=num;
	}

	/**
	 * The gift is queued before the level increments, and the number text is remade in the big
	 * style.
	 */
	public void changeLevel() {
		makeAGift();
		level++;
		levelNumberText = factory2.make(String.valueOf(level));

	}

	/**
	 * Truncating `Math.random()*3` gives 0, 1 or 2 with equal chance; the -1 start time lets the
	 * render clock start on the first drawn frame.
	 */
	private void makeAGift() {

		// 0: extra life, 1: save from water, 2: gold
		gift = (int) (Math.random()*3);
		timeStartGift = -1;
		showGift = true;
		giftGiven = false;

	}

	int positionLife;
	public int addStartLifesTo;
	public int addStartLifesActual;

	/**
	 * Returns the index after removal, so losing the only remaining life returns -1.
	 */
	public int removeLife() {
		life--;
		return life;
	}

	/**
	 * The parameter `gold` shadows the field; it is added at once, and the fly animation restarts
	 * from (X, Y), replacing any running one. Gift gold flies for 2000 ms, other gold for 600 ms.
	 */
	public void addExtraGold(int gold, float X, float Y, boolean fromGiftLevel) {

		addGold(gold);
		int i;
		for (i=0;i<slots;i++) {
			if (slotFreeAddExtra[i]) {
				break;
			}
		}

		Sfx.play(App.SOUND_COIN_COMBO);
		goldAnimFromX = X;
		goldAnimFromY = Y;
		if (fromGiftLevel) {
			goldAnimdelay = 2000;
		} else {
			goldAnimdelay = 600;
		}
		timeStartSlot0 = Timer.currentTimeMillis();

	}

	/**
	 * Only sound and the fly-in animation; the caller raises the count itself.
	 */
	public void addSaveFromWater(float X, float Y) {

		Sfx.play(App.SOUND_COIN_COMBO);
		waterAnimFromX = X;
		waterAnimFromY = Y;
		timeStartWaterSlot0 = Timer.currentTimeMillis();
		waterAnimdelay = 2000;

	}

	public void startReadyGo() {
		readyGoStartTime = Timer.currentTimeMillis();
		readyActive = true;
	}

	/**
	 * Hides the ready prompt, arms the go sound and starts the `DELAY_GO` clock read by
	 * `onRenderProc`.
	 */
	public void startGo() {
		playGo = true;
		readyActive = false;
		goActive = true;
		readyGoStartTime2 = Timer.currentTimeMillis();
	}

	/**
	 * Refuses (returns -1, nothing changed) when the last slot is already filled, unless
	 * `fromStart` is true. With `maxLife` 3, life 2 is refused. On success it returns 0 and
	 * restarts the icon flight from (X, Y).
	 */
	public int addLife(float X, float Y, float speedMoveAddLife, boolean fromStart) {
		if (life>=LevelGenerator.maxLife-1 && fromStart == false) {
			return -1;
		}
		life++;
		positionLife = life;
		lifeTimeStart = Timer.currentTimeMillis();
		XLife = X;
		YLife = Y;
		lifeAdd = true;
		this.speedMoveAddLife = speedMoveAddLife;
		Sfx.play(App.SOUND_LIFE);
		return 0;
	}

	/**
	 * Restarts the 2600 ms banner timing read by `onRender` and restyles the banner text.
	 */
	public void achievmentDone(String achievmentString) {

		timeAchievment = Timer.currentTimeMillis();
		Sfx.play(App.SOUND_ACHIEVMENT);
		this.achievmentString = achievmentString;
		achievmentText.setStyle(App.styleTitle4);

	}

	/**
	 * Zero fields count as 1. For example, gold 100, collected 20, distance 300, combo 0→1 and
	 * level 2→10 gives (100+20+300+1+10)/4 = 107 in integer division.
	 */
	public int getScore() {

		int distanceReal = ((this.distance == 0)?1:this.distance);
		int collectedReal = (this.collected == 0)?1:this.collected;
		int goldReal = (this.gold == 0) ? 1 : this.gold;
		int comboReal = (this.combo == 0)?1:this.combo;
		int levelReal = (this.level == 0)?1:this.level;

		return (goldReal+collectedReal+distanceReal+(comboReal)+levelReal*5)/4;

	}

	TextContent waterNumberFactory;
	TextContent goldNumberFactory;



	/**
	 * Releases the layers, texts, buttons and factories this HUD holds; `goldLayer` is freed
	 * through its inner layer, and the optional texts are null-checked first.
	 */
	public void deAllocate() {
		goldLayer.layer.free();
		waterLayer.free();
		goldLayer2.free();
		progressBarBackgroundLayer.free();
		giftLayer.free();
		progressBarLayer.free();
		lifeLayer.free();
		lifeLayerAvailable.free();
		achievmentCornerLayer.free();
		achievmentLogo.free();

		if (achievmentText!=null) {
			achievmentText.free();
		}

		if (readyText!=null) {
			readyText.free();
		}

		if (goText!=null) {
			goText.free();
		}

		if (levelText!=null) {
			levelText.free();
		}

		if (comboText!=null) {
			comboText.free();
		}


		btnPause.deAllocate();
		btnSound.deAllocate();
		if (levelNumberText!=null) {
			levelNumberText.deAllocate();
		}
		
		if (waterNumberFactory!=null) {
			waterNumberFactory.deAllocate();
		}
		
		if (goldNumberFactory!=null) {
			goldNumberFactory.deAllocate();
		}
		
		if (fpsFactory!=null) {
			fpsFactory.deAllocate();
		}


		if (goldMultiplicatorText!=null) {
			goldMultiplicatorText.free();
		}


		factory.free();
		factory2.free();

		
	}

	public void restart() {
	}

	/**
	 * Restarting while a combo is active sets `alreadyInCombo`, so `onRender` skips the slide-in;
	 * the colour pulse restarts at 0.12.
	 */
	public void startCombo() {
		if (inCombo) {
			alreadyInCombo = true;
		}
		timeStartCombo = Timer.currentTimeMillis();
		inCombo = true;
		actualComboZ = 0.12f;
	}

	/**
	 * The end time is recorded only on a real transition out of a combo, so the exit slide plays
	 * once.
	 */
	public void stopCombo() {
		if (inCombo) {
			timeEndCombo = Timer.currentTimeMillis();
		}
		inCombo = false;
		alreadyInCombo = false;
	}



	long timeStartCombo;
	long timeEndCombo;
	/**
	 * Bounds and steps of the bouncing values advanced during the level banner and gift
	 * animations.
	 */
	protected final float changeL1Max = 1.1f;
	protected final float changeL1Min = 0.6f;
	protected final float changeL1GiftMax = 1.1f;
	protected final float changeL1GiftMin = 0.6f;
	protected final float changeL2Max = 1.1f;
	protected final float changeL2Min = 0.7f;
	protected final float changeL3Max = 1.1f;
	protected final float changeL3Min = 0.7f;
	final float stepChangeL1 = 0.01f;
	final float stepChangeGiftL1 = 0.01f;
	final float stepChangeL2 = 0.015f;
	final float stepChangeL3 = 0.015f;
	float changeL1;
	float changeGiftL1;
	float changeL2;
	float changeL3;
	int directionL1 = 1;
	int directionGiftL1 = 1;
	int directionL2 = 1;
	int directionL3 = 1;
	int distanceSaveForTextFactory = -1;
	int goldSaveForTextFactory = -1;

	protected final float maxZAch = 1.1f;
	protected final float minZAch = 0.6f;
	protected final float maxZ2Ach = 1.1f;
	protected final float minZ2Ach = 0.7f;
	/**
	 * The pulses start at the top of the first value's range and the bottom of the second's, both
	 * moving down first.
	 */
	protected float actualZAch = maxZAch;
	protected float actualZ2Ach = minZ2Ach;
	int directionAch = -1;
	int direction2Ach = -1;
	final float stepAch = 0.01f;
	final float step2Ach = 0.015f;
	protected final float maxZ = 1.1f;
	protected final float minZ = 0.6f;
	protected final float maxZ2 = 1.1f;
	protected final float minZ2 = 0.7f;
	protected float actualZ = maxZ;
	protected float actualZ2 = minZ2;
	int direction = -1;
	int direction2 = -1;
	final float step = 0.01f;
	final float step2 = 0.015f;
	final float theta = (float) (Math.PI/15);
	TextContent levelNumberText;
	public int level = 1;
	Text levelText;
	protected final float maxComboZ = 0.25f;
	protected final float minComboZ = 0f;
	protected float actualComboZ = 0.12f;
	int directionComboZ = -1;
	final float stepComboZ = 0.008f;
	
	Layer lifeLayer;
	Layer lifeLayerAvailable;

	/**
	 * Milliseconds of the ready prompt; `startAnimEndLevel` replaces it.
	 */
	float DELAY_READYGO = 5000;
	float DELAY_GO = 1300;
	long readyGoStartTime2;
	long readyGoStartTime;
	public TwoStatesUIButton btnPause;
	public TwoStatesUIButton btnSound;
	public UIButton touch;

	boolean giftGiven = false;

	int gift;
	boolean showGift = false;
	float animGiftDuration = 5000;
	float waterAnimdelay = 2000;
	float goldAnimdelay = 600;

	Layer goldLayer2;
	Layer waterLayer;
	Layer giftLayer;
	Layer achievmentLogo;
	Text goldMultiplicatorText;

	FactoryText factory;
	FactoryText factory2;
	final int slots = 10;
	Text[] addExtra = new Text[slots];
	boolean[] slotFreeAddExtra = new boolean[slots];
	long[] timeStartSlot = new long[slots];
	Text readyText;
	boolean readyActive = false;
	Text goText;
	boolean goActive = false;
	Text comboText;
	boolean inCombo = false;
	boolean alreadyInCombo = false;
	/**
	 * The come-in, hold and go-out times add up to the 2600 ms total (300+2000+300).
	 */
	final float DELAY_ACHIEVMENT = 2600;
	final float DELAY_ACHIEVMENT_COMEIN = 300;
	final float DELAY_ACHIEVMENT_COMEOUT = 300;
	final float DELAY_ACHIEVMENT_IN = 2000;
	final float DELAY_ANIM_COMBO = 600;
	final float DELAY_ANIM_END_COMBO = 120;
	float totalDistanceFromStart;
	public static Hud instance;
	/**
	 * Life icons start at scalei(15) and are spaced scalei(15) apart; slot i is at lifeX +
	 * i·lifeSpacingX.
	 */
	public final int lifeX = Engine.scalei(15);
	public final int lifeY = Engine.scalei(15);
	public final int goldX = Engine.scalei(120);
	public int goldY = 0;
	PositionableLayer goldLayer;
	public final int lifeSpacingX = Engine.scalei(15);
	Layer achievmentCornerLayer;
	Text achievmentText;
	long achievmentlastCheck;
	String achievmentString;
	Layer progressBarLayer;
	Layer progressBarBackgroundLayer;

}
