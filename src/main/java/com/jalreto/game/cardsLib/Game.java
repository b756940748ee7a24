/*
 * Abstract base for a card game screen. Each frame it draws the background, the decks and their
 * cards in rising z order, the win node, the time and move counters, and an fps line. Each action
 * tick it asks won() and starts the win sequence once. The static chrono, isEnded and stateToLoad
 * are shared with other classes, while subclasses supply the background, the win node, the win
 * test and the new-game and win hooks.
 */
package com.jalreto.game.cardsLib;

import android.os.SystemClock;
import android.util.Log;

import com.elrinix.Engine;
import com.elrinix.Layer;
import com.elrinix.node.Container;
import com.jalreto.game.lib.GameActivity;
import com.jalreto.game.lib.textSharing.FactoryText;
import com.jalreto.game.lib.textSharing.TextContent;
import com.jalreto.game.lib.transition.TransitionNode;
import com.jalreto.game.lib.transition.TransitionScene;

public abstract class Game<GoodJobNode extends TransitionNode,GameScene extends TransitionScene> extends Container{
	public static FactoryText scoreFactory = new FactoryText(new ChronoStyle());
	public GameScene scene;
	
	protected boolean allowAction = false;
	
	public abstract void settings();
	public abstract GoodJobNode mkGoodJob();
	
	/**
	 * boolean to know is a game 
	 * is Ended.
	 */
	public static boolean isEnded;
	
	/**
	 * some text
	 */
	TextContent fpsT, time, moves;
	
	public static Chrono chrono;
	public static State stateToLoad;
	
	boolean showTime, showMoves;
	boolean wonAnim;

	public GoodJobNode goodJobNode;
	public float timeY = Engine.getVirtualHeight() - Engine.scalei(10);
	public float infosW;
	public float infosM;
	
	public Game (GameScene scn){
		scene = scn;
		chrono = new Chrono();
		// mkGoodJob runs inside the super constructor, so a subclass override sees its own fields
		// before their initializers have run.
		goodJobNode = mkGoodJob();

		goodJobNode.hide();
		goodJobNode.setVisible(false);
		infosW = Engine.getVirtualWidth();
		infosM = 0;
		Game.isEnded = false;
	}
	
	public void retry(){
		Game.isEnded = false;
		
		Engine.getTracker().track("Retry/");
		// allowAction is held false while State.retry restores the position, and set true only
		// after the win node is hidden and wonAnim is cleared.
		allowAction = false;
		State.retry();
		if (goodJobNode != null){			
			goodJobNode.hide();
		}
		wonAnim = false;
		allowAction = true;
	}
	
	public final void next(){
		State.next();
	}
		
	public final void back(){
		State.back();
	}
	
	/**
	 * pause game
	 */
	public void startPause(){
		Game.chrono.pause();
		for (Card c:Card.cards){
			if (c.anim() != null)
				c.anim().startPause(); 
		}
	}
	
	/**
	 * continue game
	 */
	public void endPause(){
		// After a win the chrono stays paused, so the shown time does not resume when the game is
		// unpaused.
		if (!wonAnim)
			Game.chrono.continue_();
		for (Card c:Card.cards){
			if (c.anim() != null)
				c.anim().endPause();
		}
	}
	
	@Override
	public void onRenderProc() {
		getBg().draw();
	}
	
	@Override
	public void onRender() {
		try{
			// Clock.t is set once per frame before any deck renders, so all decks see the same
			// time.
			Clock.t = SystemClock.elapsedRealtime();
			onRenderProc();
			for (Deck<?> d : Deck.allDecks){
				d.onRenderProc();
			}
			int min = -1;
			// Starting from -1, each pass feeds the last z back into minz and draws the cards at
			// that z across every deck, so cards of different decks interleave. The loop ends when
			// minz returns -1.
			while ((min = Deck.minz(Deck.allDecks, min, Integer.MAX_VALUE)) != -1){
				for (Deck<?> d : Deck.allDecks){
					d.onRenderCard(min);
				}
			}
			goodJobNode.onRender();
			// One counter alone is centred with divisor 2. When both are shown, time sits at one
			// third and moves at two thirds of infosW.
			if (!goodJobNode.isEnabled()){
				if (showTime && !showMoves)
					showTime_(2, 1);
				if (!showTime && showMoves)
					showMoves_(2, 1);
				if (showTime && showMoves){
					showTime_(3, 1);
					showMoves_(3, 2);
				}
				
			}
			debug();	
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public abstract Layer getBg();

	protected void debug(){
		int fps = Engine.getRenderCounter().getFPS();
		int aps = Engine.getActionCounter().getFPS();
		
		fpsT = scoreFactory.make(fps+"", "-", aps+"");
		fpsT.drawXY(0, (int) (Engine.getVirtualHeight() - fpsT.getHeight()));
	}
	
	protected void showMoves_(int divisor, int scale){
		// Centres the text on infosM + infosW*scale/divisor with its bottom on timeY. For example,
		// infosW 480, scale 1 and divisor 3 give 160, and a 40-wide text is drawn at x 140.
		movesText().drawXY((int)(infosM +  ((infosW * scale) / divisor) - moves.getWidth()/2f), (int) (timeY - moves.getHeight()));
	}
	
	protected void showTime_(int divisor, int scale){
		chronoText().drawXY((int)(infosM +  ((infosW * scale) / divisor)  - time.getWidth()/2f), (int) (timeY - time.getHeight()));
	}
	
	public TextContent chronoText(){
		final String t = chrono.getText();
		// The text object is rebuilt only when the chrono string changes, not every frame.
		if (time == null || !time.getText().equals(t))
			time = scoreFactory.make(t);
		return time;
	}
	
	public TextContent movesText(){
		final String m = State.moves() + "";
		if (moves == null || !moves.getText().equals(m))
			moves = scoreFactory.make(m);
		return moves;
	}
	
	@Override
	public void onActionProc() {
		goodJobNode.onAction();
		// wonAnim keeps the win sequence from restarting each action tick until reset() or retry() clears it.
		if (won() && !wonAnim)
			startWonAnim();
	}
	
	public void startWonAnim(){
		Game.chrono.pause();
		Game.isEnded = true;
		
		Engine.getTracker().track("Won/");

		registerWon();
		goodJobNode.showIn(2000L);
		GameActivity.wonAGame();
		((GameActivity)Engine.getActivity()).showAsk4Rate_modulo();
		State.remove();
		
		
		wonAnim = true;
		float dx;
		long into = 500;
		for (Deck<?> d : Deck.allDecks){
			// Each deck gets one random drift between 1 and 1.2 with a random sign. Card delays
			// start at 500 and grow by 80 per card across all decks, so 52 cards end at 4580.
			dx = (1f + (float)Math.random() * 0.2f) * ((Math.random() > 0.5 ? -1 : 1));
			for (Card c : d) {
				c.addAnim(new WonAnim(into, dx, c));
				into += 80;
			}
		}
		// (into - 500) / 80 equals the number of cards animated.
		Log.d("Dev", "nbr = "+((into - 500) / 80));
	}
	
	public abstract void registerWon();
	public abstract void registerNewGame();
	public abstract void removeNewGame();
	/**
	 * Unlike retry, this resets the chrono and calls registerNewGame. The tracker is null-checked
	 * here.
	 */
	public void reset(){
		
		if (Engine.getTracker() != null)
			Engine.getTracker().track("NewGame/");
		allowAction = false;
		Game.chrono.reset();
		if (goodJobNode != null){			
			
			goodJobNode.hide();
		}
		registerNewGame();
		wonAnim = false;
		allowAction = true;
		Game.isEnded = false;
	}
	
	protected abstract boolean won();
	public void showTime(){
		showTime = true;
	}
	
	public void hideTime(){
		showTime = false;
	}
	
	public void showTime(boolean b){
		showTime = b;
	}
	
	public void hideMoves(){
		showMoves = false;
	}

	public void showMoves(){
		showMoves = true;
	}
	
	public void showMoves(boolean b){
		showMoves = b;
	}
	
}
