/*
 * Runs the game-over panel. show() logs tracking events, updates the saved score and resets the
 * counters. Each onAction frame then counts up one statistic row at a time toward the totals held
 * by the Hud singleton, and pulses an icon scale and a colour value. onRender draws each row by
 * its state: 0 hidden, 1 counting with a pulsing icon, 2 finished at natural size. Once every row
 * has finished, the rank title is chosen from the reached level and a better rank is saved.
 * onLeave frees the texts, layers and buttons that onEnter allocated.
 */
package com.jalreto.game.flyingsquirrel.layouts;

import android.graphics.Color;

import com.elrinix.Engine;
import com.elrinix.Layer;
import com.elrinix.LayerManager;
import com.elrinix.Text;
import com.elrinix.node.Container;
import com.elrinix.styles.TextStyleStroked;
import com.jalreto.game.flyingsquirrel.AchievmentButton;
import com.jalreto.game.flyingsquirrel.App;
import com.jalreto.game.flyingsquirrel.ManagerProgress;
import com.jalreto.game.flyingsquirrel.R;
import com.jalreto.game.flyingsquirrel.Sfx;
import com.jalreto.game.flyingsquirrel.ShopButtonGlow;
import com.jalreto.game.flyingsquirrel.UIButtonBump;
import com.jalreto.game.flyingsquirrel.hud.Hud;
import com.jalreto.game.flyingsquirrel.level.LevelGenerator;
import com.jalreto.game.flyingsquirrel.textStyles.StyleGoodJobWhite;
import com.jalreto.game.flyingsquirrel.textStyles.StyleGoodJobWhite2;
import com.jalreto.game.flyingsquirrel.utils.Timer;

public class LayoutGameOver extends Container {

	public TextStyleStroked style;
	public AchievmentButton btnAchievments;
	public ShopButtonGlow btnInApp;
	public UIButtonBump btnRetry;
	public boolean start = false;
	public boolean goback = false;
	public boolean quit = false;
	boolean quitBack = false;
	Layer bgUI, collectedLayer, distanceLayer, goldLayer, levelLayer;
	Text rankingTitle, collectedNumber, distanceNumber, goldNumber, comboNumber, levelNumber, scoreNumber, goldMultiplicatorText;
	public Text lblQuit;
	boolean playSound = false;
	public float factor;
	Layer scoreBack;

	/**
	 * Values currently shown on screen, climbing each frame toward the matching Hud total. show()
	 * resets them to zero.
	 */
	int actualCollected;
	int actualDistance;
	int actualGold;
	int actualCombo;
	int actualLevel;
	int actualScore;
	
	/**
	 * Per-row display state read by onRender: 0 not drawn, 1 counting with a pulsing icon, 2
	 * finished with a static icon.
	 */
	int increasingCollected = 0;
	int increasingDistance = 0;
	int increasingGold = 0;
	int increasingCombo = 0;
	int increasingLevel = 0;
	int increasingFinalScore = 0;

	public LayoutGameOver() {

		super();
		// All texts, layers and buttons are allocated here at construction, so onLeave can free
		// them without null checks on the layers.
		onEnter();
		
	}

	private void onEnter() {

		// Layers are fetched by id from LayerManager, and onLeave frees each one of them.
		bgUI = LayerManager.get(292);

		collectedNumber = Text.create("0");
		distanceNumber = Text.create("0");
		goldNumber = Text.create("0");
		comboNumber = Text.create("0");
		levelNumber = Text.create("0");
		scoreNumber = Text.create("0");
		rankingTitle = Text.create("0");
		
		rankingTitle.setStyle(new StyleGoodJobWhite2());
		collectedNumber.setStyle(new StyleGoodJobWhite());
		distanceNumber.setStyle(new StyleGoodJobWhite());
		goldNumber.setStyle(new StyleGoodJobWhite());
		comboNumber.setStyle(new StyleGoodJobWhite());
		levelNumber.setStyle(new StyleGoodJobWhite());
		scoreNumber.setStyle(new StyleGoodJobWhite());

		collectedLayer = LayerManager.get(314);
		distanceLayer = LayerManager.get(322);
		goldLayer = LayerManager.get(312);
		levelLayer = LayerManager.get(313);

		factor = 0;

		// Button positions pass through Engine.scalei, like every coordinate in this panel, so
		// they follow the engine's virtual resolution.
		btnRetry = new UIButtonBump("", Engine.scalei(400), Engine.scalei(240), App.ID_BTN_GAMEOVER_RETRY, 306, 306, 0.7F, 0.8F, 0.002F);
		btnAchievments = new AchievmentButton("", Engine.scalei(350), Engine.scalei(252), App.ID_BTN_GAMEOVER_ACHIEVMENT, 301, 301);
		btnInApp = new ShopButtonGlow("", Engine.scalei(297), Engine.scalei(252), App.ID_BTN_GAMEOVER_INAPP, 309, 309);
		// Stroked style used only by the quit label.
		style = new TextStyleStroked();
		style.setStrokeWidth(Engine.scalei(2));
		style.setStrokeColor(Color.rgb(154, 58, 46));
		style.setSize(Engine.scalei(50));
		style.setColor(Color.rgb(255, 180, 0));
		style.setTypeface(Engine.getParameters().getDefaultTypeface());
		
		lblQuit = Text.create(Engine.getResString(R.string.res_quit));
		lblQuit.setStyle(style);
		
		scoreBack = LayerManager.get(290);

		addChild(btnRetry);
		addChild(btnAchievments);
		addChild(btnInApp);
		
		// The multiplier label exists only on easy difficulty. If both flags are set, the second
		// block frees the x2 text and replaces it with x3, so x3 wins.
		if(App.difficulty == App.DIFFICULTY_EASY && LevelGenerator.collectibleMultiplierAtScoreEasyx2){
			goldMultiplicatorText = Text.create("x2");
			goldMultiplicatorText.setStyle(new StyleGoodJobWhite2());
			goldMultiplicatorText.validate();
		}
		
		if(App.difficulty == App.DIFFICULTY_EASY && LevelGenerator.collectibleMultiplierAtScoreMediumx3){
			if(goldMultiplicatorText != null) goldMultiplicatorText.free();
			goldMultiplicatorText = Text.create("x3");
			goldMultiplicatorText.setStyle(new StyleGoodJobWhite2());
			goldMultiplicatorText.validate();
		}

	}

	/**
	 * Frame counter cycling 0 to 3, used to space out the counting sound.
	 */
	int playSoundOneThree = 0;
	
	@Override
	public void onAction() {

		super.onAction();

		int tmp = 0;

		// Count up each row in turn, a tenth of the final value per frame
		if (actualCollected < Hud.getInstance().collected) {

			// The step is a tenth of the target with a floor of 1, and overshoot is clamped. For a
			// target of 25 the step is 2, so the values run 2, 4, …, 24, then 26 clamped to 25,
			// which is 13 frames. For a target of 7 the step is 1.
			tmp = (Hud.getInstance().collected / 10);
			if (tmp < 1)
				tmp = 1;
			actualCollected += tmp;
			if (actualCollected > Hud.getInstance().collected)
				actualCollected = Hud.getInstance().collected;

			increasingCollected = 1;

			collectedNumber.setText(App.toAmericanFormat(actualCollected));

		} else if (actualDistance < Hud.getInstance().distance) {

			tmp = (Hud.getInstance().distance / 10);
			if (tmp < 1)
				tmp = 1;
			actualDistance += tmp;
			if (actualDistance > Hud.getInstance().distance)
				actualDistance = Hud.getInstance().distance;

			increasingCollected = 2;
			increasingDistance = 1;

			distanceNumber.setText(App.toAmericanFormat(actualDistance));

		} else if (actualGold < Hud.getInstance().gold) {

			tmp = (Hud.getInstance().gold / 10);
			if (tmp < 1)
				tmp = 1;
			actualGold += tmp;
			if (actualGold > Hud.getInstance().gold)
				actualGold = Hud.getInstance().gold;

			increasingCollected = 2;
			increasingDistance = 2;
			increasingGold = 1;

			goldNumber.setText(App.toAmericanFormat(actualGold));

		} else if (actualLevel < Hud.getInstance().level) {

			tmp = (Hud.getInstance().level / 10);
			if (tmp < 1)
				tmp = 1;
			actualLevel += tmp;
			if (actualLevel > Hud.getInstance().level)
				actualLevel = Hud.getInstance().level;

			increasingCollected = 2;
			increasingDistance = 2;
			increasingGold = 2;
			increasingCombo = 2;
			increasingLevel = 1;

			// Level and score use plain string concatenation, not App.toAmericanFormat.
			levelNumber.setText(actualLevel + "");

		} else if (actualScore < Hud.getInstance().getScore()) {

			tmp = (Hud.getInstance().getScore() / 10);
			if (tmp < 1)
				tmp = 1;
			actualScore += tmp;
			if (actualScore > Hud.getInstance().getScore())
				actualScore = Hud.getInstance().getScore();

			increasingCollected = 2;
			increasingDistance = 2;
			increasingGold = 2;
			increasingCombo = 2;
			increasingLevel = 2;
			increasingFinalScore = 1;

			scoreNumber.setText(actualScore + "");

		} else {
			// This branch runs on every frame once counting is over, so the rank title is set
			// again each frame. ManagerProgress.save is called only when the rank beats
			// App.maxRank.
			increasingCollected = 2;
			increasingDistance = 2;
			increasingGold = 2;
			increasingCombo = 2;
			increasingLevel = 2;
			increasingFinalScore = 2;

			// Levels 1 to 17 give rank = level and res_rank_(level-1). Levels 18–20 give rank 18,
			// 21–23 give rank 19, and above 23 gives rank 20. Example: level 22 gives res_rank_18
			// and rank 19. A level below 1 leaves the title untouched and the rank at 1.
			int rank = 1;
			if (Hud.getInstance().level == 1)
			{
				rankingTitle.setText(Engine.getResString(R.string.res_rank_0));
				rank = 1;
			}
			else if (Hud.getInstance().level == 2)
			{
				rankingTitle.setText(Engine.getResString(R.string.res_rank_1));
				rank = 2;
			}
			else if (Hud.getInstance().level == 3)
			{
				rankingTitle.setText(Engine.getResString(R.string.res_rank_2));
				rank = 3;
			}
			else if (Hud.getInstance().level == 4)
			{
				rankingTitle.setText(Engine.getResString(R.string.res_rank_3));
				rank = 4;
			}
			else if (Hud.getInstance().level == 5)
			{
				rankingTitle.setText(Engine.getResString(R.string.res_rank_4));
				rank = 5;
			}
			else if (Hud.getInstance().level == 6)
			{
				rankingTitle.setText(Engine.getResString(R.string.res_rank_5));
				rank = 6;
			}
			else if (Hud.getInstance().level == 7)
			{
				rankingTitle.setText(Engine.getResString(R.string.res_rank_6));
				rank = 7;
			}
			else if (Hud.getInstance().level == 8)
			{
				rankingTitle.setText(Engine.getResString(R.string.res_rank_7));
				rank = 8;
			}
			else if (Hud.getInstance().level == 9)
			{
				rankingTitle.setText(Engine.getResString(R.string.res_rank_8));
				rank = 9;
			}
			else if (Hud.getInstance().level == 10)
			{
				rankingTitle.setText(Engine.getResString(R.string.res_rank_9));
				rank = 10;
			}
			else if (Hud.getInstance().level == 11)
			{
				rankingTitle.setText(Engine.getResString(R.string.res_rank_10));
				rank = 11;
			}
			else if (Hud.getInstance().level == 12)
			{
				rankingTitle.setText(Engine.getResString(R.string.res_rank_11));
				rank = 12;
			}
			else if (Hud.getInstance().level == 13)
			{
				rankingTitle.setText(Engine.getResString(R.string.res_rank_12));
				rank = 13;
			}
			else if (Hud.getInstance().level == 14)
			{
				rankingTitle.setText(Engine.getResString(R.string.res_rank_13));
				rank = 14;
			}
			else if (Hud.getInstance().level == 15)
			{
				rankingTitle.setText(Engine.getResString(R.string.res_rank_14));
				rank = 15;
			}
			else if (Hud.getInstance().level == 16)
			{
				rankingTitle.setText(Engine.getResString(R.string.res_rank_15));
				rank = 16;
			}
			else if (Hud.getInstance().level == 17)
			{
				rankingTitle.setText(Engine.getResString(R.string.res_rank_16));
				rank = 17;
			}
			else if (Hud.getInstance().level >= 18 && Hud.getInstance().level <= 20)
			{
				rankingTitle.setText(Engine.getResString(R.string.res_rank_17));
				rank = 18;
			}
			else if (Hud.getInstance().level > 20 && Hud.getInstance().level <= 23)
			{
				rankingTitle.setText(Engine.getResString(R.string.res_rank_18));
				rank = 19;
			}
			else if (Hud.getInstance().level > 23)
			{
				rankingTitle.setText(Engine.getResString(R.string.res_rank_19));
				rank = 20;
			}
			if(rank > App.maxRank) {
				App.maxRank = rank;
				ManagerProgress.save();
			}	
						
		}

		// Sound is wanted only while at least one row is in state 1.
		if (increasingCollected == 1 || increasingDistance == 1 || increasingGold == 1 || increasingCombo == 1 || increasingLevel == 1 || increasingFinalScore == 1)
			playSound = true;
		else
			playSound = false;

		// Pulse the icon scale and colour back and forth between their bounds
		actualZ += direction * step * Timer.getTPF() / 1000 / 0.033F;
		// Each value moves one step per frame scaled by getTPF()/1000/0.033. That factor is
		// exactly 1 when getTPF() returns 33 and about 0.5 when it returns 16.
		actualZ2 += direction2 * step2 * Timer.getTPF() / 1000 / 0.033F;
		color += direction3 * step3 * Timer.getTPF() / 1000 / 0.033F;

		// Bounce: a value past a bound is clamped to it and its direction reversed. actualZ2
		// starts at 0.7, below minZ2, so it snaps to 1.2 on the first frame, flips twice, and then
		// rises.
		if (actualZ > maxZ) {
			actualZ = maxZ;
			direction = direction * -1;
		}

		if (actualZ < minZ) {
			actualZ = minZ;
			direction = direction * -1;
		}

		if (actualZ2 > maxZ2) {
			actualZ2 = maxZ2;
			direction2 = direction2 * -1;
		}

		if (actualZ2 < minZ2) {
			actualZ2 = minZ2;
			direction2 = direction2 * -1;
		}

		if (color > maxColor) {
			color = maxColor;
			direction3 = direction3 * -1;
		}

		if (color < minColor) {
			color = minColor;
			direction3 = direction3 * -1;
		}

	}

	/**
	 * actualZ scales a counting icon's width within 0.6–1, and actualZ2 its height within 1.2–1.9.
	 */
	protected final float maxZ = 1F;
	protected final float minZ = 0.6F;
	protected final float maxZ2 = 1.9F;
	protected final float minZ2 = 1.2F;

	protected float actualZ = 0.95f;
	protected float actualZ2 = 0.7f;

	int direction = 1;
	int direction2 = 1;

	final float step = 0.01F;
	final float step2 = 0.015F;

	/**
	 * Passed as a colour component to every row draw. It oscillates within 0.7–1, starting
	 * downward from 0.8.
	 */
	float color = 0.8f;
	final float step3 = 0.01F;

	int direction3 = -1;

	protected final float maxColor = 1f;
	protected final float minColor = 0.7f;

	@Override
	public void onRender() {
		super.onRender();

		// Background panel runs from scaled x 285 to 15 short of the right edge, and from y 60 to
		// 10 short of the bottom. The last argument is 0.5.
		bgUI.drawXYWHB(Engine.scalei(285), Engine.scalei(60),Engine.getVirtualWidth() - Engine.scalei(285) - Engine.scalei(15),Engine.getVirtualHeight() - Engine.scalei(60) - Engine.scalei(10), 0.5F);

		// Buttons are rendered explicitly after the background, so they sit on top of it.
		btnRetry.onRender();

		btnAchievments.onRender();

		btnInApp.onRender();

		// Rows
		if (increasingCollected == 1) {

			// Counting row: the icon is centred on (320, rowY) by subtracting half of its scaled
			// width and height, and the number is drawn to its right at x 395.
			collectedNumber.drawXYAZC(Engine.scalei(395), Engine.scalei(85), 0, 0.9F, 1, 1, color, 1.0F);
			collectedLayer.drawXYWHC((int) (Engine.scalei(320) - collectedLayer.getWidth() * actualZ / 2), (int) (Engine.scalei(85) - collectedLayer.getHeight() * actualZ2 / 2),(int) (collectedLayer.getWidth() * actualZ),(int) (collectedLayer.getHeight() * actualZ2), 1, 1, color, 1);

		} else if (increasingCollected == 2) {

			// Finished row: same centre, but the icon is drawn at its natural size.
			collectedNumber.drawXYAZC(Engine.scalei(395), Engine.scalei(85), 0, 0.9F, 1, 1, color, 1.0F);
			collectedLayer.drawXYWHC(Engine.scalei(320) - collectedLayer.getWidth() * 1 / 2, Engine.scalei(85) - collectedLayer.getHeight() * 1 / 2, collectedLayer.getWidth() * 1,collectedLayer.getHeight() * 1, 1, 1, color, 1);

		}

		if (increasingDistance == 1) {

			distanceNumber.drawXYAZC(Engine.scalei(395), Engine.scalei(125), 0, 0.9F, 1, 1, color, 1);
			distanceLayer.drawXYWHC((int) (Engine.scalei(320) - distanceLayer.getWidth() * actualZ / 2), (int) (Engine.scalei(125) - distanceLayer.getHeight() * actualZ2 / 2),(int) (distanceLayer.getWidth() * actualZ),(int) (distanceLayer.getHeight() * actualZ2), 1, 1, color, 1);

		} else if (increasingDistance == 2) {

			distanceNumber.drawXYAZC(Engine.scalei(395), Engine.scalei(125), 0, 0.9F, 1, 1, color, 1.0F);
			distanceLayer.drawXYWHC(Engine.scalei(320) - distanceLayer.getWidth() * 1 / 2, Engine.scalei(125) - distanceLayer.getHeight() * 1 / 2, distanceLayer.getWidth() * 1,distanceLayer.getHeight() * 1, 1, 1, color, 1);

		}

		if (increasingGold == 1) {

			goldNumber.drawXYAZC(Engine.scalei(395), Engine.scalei(170), 0, 0.9F, 1, 1, color, 1);
			goldLayer.drawXYWHC((int) (Engine.scalei(320) - goldLayer.getWidth() * actualZ / 2), (int) (Engine.scalei(170) - goldLayer.getHeight() * actualZ2 / 2),(int) (goldLayer.getWidth() * actualZ), (int) (goldLayer.getHeight() * actualZ2), 1, 1, color, 1);
			
			// The multiplier label sits beside the gold icon whenever the gold row is visible,
			// either counting or finished.
			if(goldMultiplicatorText != null){
				
				goldMultiplicatorText.drawXYAZC(Engine.scalei(330), Engine.scalei(170), -0.2617994F, 0.7F, 1, 1, 1, 1);
			}

		} else if (increasingGold == 2) {

			goldNumber.drawXYAZC(Engine.scalei(395), Engine.scalei(170), 0, 0.9F, 1, 1, color, 1.0F);
			goldLayer.drawXYWHC(Engine.scalei(320) - goldLayer.getWidth() * 1 / 2, Engine.scalei(170) - goldLayer.getHeight() * 1 / 2, goldLayer.getWidth() * 1, goldLayer.getHeight() * 1, 1, 1, color, 1);
			
			if(goldMultiplicatorText != null){
				
				goldMultiplicatorText.drawXYAZC(Engine.scalei(330), Engine.scalei(170), -0.2617994F, 0.7F, 1, 1, 1, 1);
			}

		}

		if (increasingLevel == 1) {

			levelNumber.drawXYAZC(Engine.scalei(395), Engine.scalei(215), 0, 0.9F, 1, 1, color, 1);
			levelLayer.drawXYWHC((int) (Engine.scalei(320) - levelLayer.getWidth() * actualZ / 2), (int) (Engine.scalei(215) - levelLayer.getHeight() * actualZ2 / 2),(int) (levelLayer.getWidth() * actualZ),(int) (levelLayer.getHeight() * actualZ2), 1, 1, color, 1);

		} else if (increasingLevel == 2) {

			levelNumber.drawXYAZC(Engine.scalei(395), Engine.scalei(215), 0, 0.9F, 1, 1, color, 1.0F);
			levelLayer.drawXYWHC(Engine.scalei(320) - levelLayer.getWidth() * 1 / 2, Engine.scalei(215) - levelLayer.getHeight() * 1 / 2, levelLayer.getWidth() * 1,levelLayer.getHeight() * 1, 1, 1, color, 1);

		}

		// The rank title appears only after the last row has finished, centred horizontally near
		// the top.
		if (increasingFinalScore == 2) {

			rankingTitle.drawXY((int) (Engine.getVirtualWidth() / 2f - rankingTitle.getWidth() / 2f), Engine.scalei(5));

		}

		// Play the counting sound every fourth frame while a row is increasing
		playSoundOneThree++;
		// The sound plays when the counter equals 1, so at most once every four render frames.
		// playSound is computed in onAction, so the sound stops on the frame after counting ends.
		if(playSoundOneThree > 3) playSoundOneThree = 0;
		
		if (playSound && playSoundOneThree == 1)
			Sfx.play(App.SOUND_SCORE);
	}

	/**
	 * Hides the panel and stops it from taking input.
	 */
	public void hide() {
		this.setVisible(false);
		this.setEnabled(false);

	}

	/**
	 * Must be called before counting starts. It clears every row state and displayed value, so the
	 * animation replays from zero on each show.
	 */
	public void show() {

		this.setVisible(true);
		this.setEnabled(true);

		Engine.track("play/gameover/diff/" + App.difficulty + "/level/" +Hud.getInstance().level);
		// Integer division, so 1,250 gold is tracked as 12.
		Engine.track("play/gameover/diff/" + App.difficulty + "/gold/" +Hud.getInstance().gold/100);
		
		// App.updateScore(true) returning true triggers the new-highscore sound.
		if(App.updateScore(true)) Sfx.play(App.SOUND_NEW_HIGHSCORE);

		increasingCollected = 0;
		increasingDistance = 0;
		increasingGold = 0;
		increasingCombo = 0;
		increasingLevel = 0;
		increasingFinalScore = 0;

		actualCollected = 0;
		actualDistance = 0;
		actualGold = 0;
		actualCombo = 0;
		actualLevel = 0;
		actualScore = 0;

		// The shop glow is set only for gold strictly above 1000. Exactly 1000 clears it.
		if (Hud.getInstance().gold > 1000)
			App.shopGlow = true;
		else
			App.shopGlow = false;
	}

	/**
	 * Releases everything allocated in onEnter and clears the shop glow. Texts are null-checked,
	 * but the layers and buttons are freed unconditionally.
	 */
	public void onLeave() {
		if (lblQuit != null)
			lblQuit.free();

		if (collectedNumber != null)
			collectedNumber.free();

		if (distanceNumber != null)
			distanceNumber.free();

		if (goldNumber != null)
			goldNumber.free();

		if (comboNumber != null)
			comboNumber.free();

		if (levelNumber != null)
			levelNumber.free();

		if (scoreNumber != null)
			scoreNumber.free();
		
			App.shopGlow = false;
			
		btnRetry.deAllocate();
		btnAchievments.deAllocate();
		btnInApp.deAllocate();
	
		
		bgUI.free();
		collectedLayer.free();
		distanceLayer.free();
		goldLayer.free();
		levelLayer.free();
		scoreBack.free();
		if(goldMultiplicatorText != null) goldMultiplicatorText.free();
		
		if(rankingTitle != null) rankingTitle.free();
	}

}
