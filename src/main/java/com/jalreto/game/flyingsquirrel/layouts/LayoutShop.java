/*
 * Shop screen container that shows purchasable items in four category lists (gold, power-ups,
 * unique, customization), lets the player select and buy them, and animates a tinted background.
 * onEnter creates buttons, text and layers, then opens a tab through changeToMenu. changeToMenu
 * builds that tab's list once per entry, using grid slots from buildPositions, and swaps its items
 * in as children through the changeTo methods. itemsActual and actualItem are the shared state
 * that select, onRender and tryToBuyTheItem all index into. onAction drives a scripted shop tour
 * and the oscillating animation values, and onLeave frees each layer, item and button created on
 * entry.
 */
package com.jalreto.game.flyingsquirrel.layouts;

import android.graphics.Color;

import com.elrinix.Debug;
import com.elrinix.Engine;
import com.elrinix.Layer;
import com.elrinix.LayerManager;
import com.elrinix.Text;
import com.elrinix.node.Container;
import com.elrinix.styles.TextStyleStroked;
import com.jalreto.game.flyingsquirrel.App;
import com.jalreto.game.flyingsquirrel.ManagerProgress;
import com.jalreto.game.flyingsquirrel.Mus;
import com.jalreto.game.flyingsquirrel.Prefs;
import com.jalreto.game.flyingsquirrel.R;
import com.jalreto.game.flyingsquirrel.Sfx;
import com.jalreto.game.flyingsquirrel.ShopItems;
import com.jalreto.game.flyingsquirrel.ShopItems.Kind;
import com.jalreto.game.flyingsquirrel.ShopItems.ShopItem;
import com.jalreto.game.flyingsquirrel.UIButton;
import com.jalreto.game.flyingsquirrel.UIButtonBump;
import com.jalreto.game.flyingsquirrel.UIButtonBumpTwoState;
import com.jalreto.game.flyingsquirrel.bounding.PositionableLayer;
import com.jalreto.game.flyingsquirrel.scenes.ScenePlay;
import com.jalreto.game.flyingsquirrel.utils.Timer;

import java.util.ArrayList;
import java.util.HashMap;

public class LayoutShop extends Container {
	/**
	 * Menu id last passed to changeToMenu; select and tryToBuyTheItem branch on it, comparing
	 * against both App button ids and numeric literals.
	 */
	public int actualMenu;
    Layer bg;
	/**
	 * Four-step frame counter: onAction advances it every FULL_ANIM_DELAY ms and wraps it from 4
	 * back to 0.
	 */
	int actualFrame;
	long lastFrameTime;
	final float animDelay = 1000f ;
	
	
	/**
	 * Background tint used on all three color channels in onRender; onAction bounces it between
	 * minColor and maxColor by step3 per 33 ms-equivalent frame, so a full 0.4 sweep takes about
	 * 400 such frames.
	 */
	float color=0.9f;
	final float step3=0.001f;
	int direction3=-1;
	protected final float maxColor=1f;
	protected final float minColor=0.6f;
	final float FULL_ANIM_DELAY=300;
	

	/**
	 * actualX ping-pongs between minX and maxX, reversing direction each time it is clamped at a
	 * bound.
	 */
	protected final float maxX=60.f;
	protected final float minX=0;
    protected float actualX=50.f;
    int direction=1;
    final float step=1f;
    
    private PositionableLayer leftBar;
    private PositionableLayer upBar;
	public UIButton btnBuy;
	public UIButtonBump btnReturn;
	public UIButtonBumpTwoState btnGold;
	public UIButtonBumpTwoState btnPowerups;
	public UIButtonBumpTwoState btnUnique;
	public UIButtonBumpTwoState btnCustomization;
	public boolean start=false;
	public boolean goback=false;
	public boolean quit=false;
	boolean quitBack=false;
	

	private Layer goldLayer;
	public Text goldText;
	/**
	 * Loaded in onEnter and freed in onLeave; selected holds the customization list index last
	 * chosen for the player.
	 */
	Layer[] squirrel = new Layer[4];
	int selected=0;
	
	/**
	 * Grid slot for one shop item: X1 and Y1 are already passed through Engine.scalei in
	 * buildPositions, and zoom is the item's scale.
	 */
	public class Position{
    	public int X1;
		public int Y1;
		public float zoom;
		Position(int X1,int Y1,float zoom){
    		this.X1=X1;
    		this.Y1=Y1;
    		this.zoom=zoom;
    	}
    }
	/**
	 * Slot index to Position for the list currently being built; buildPositions clears and refills
	 * it, so each build reads it before the next build replaces it.
	 */
	public HashMap<Integer,Position> positions= new  HashMap<Integer,Position>();
	public HashMap<Integer,Position> positionsOneRow= new  HashMap<Integer,Position>();
	public TextStyleStroked style;
	public float factor;	
	
	public int actualItem;
	int numberOfItems;
	
	public ArrayList<ShopMenuItem> itemsPowerup= new ArrayList<ShopMenuItem>();
	public ArrayList<ShopMenuItem> itemsUnique= new ArrayList<ShopMenuItem>();
	public ArrayList<ShopMenuItem> itemsCusto= new ArrayList<ShopMenuItem>();
	public ArrayList<ShopMenuItem> itemsMoney= new ArrayList<ShopMenuItem>();
	
	/**
	 * Alias of whichever category list is shown; the changeTo methods swap it, and select,
	 * onRender and tryToBuyTheItem index it with actualItem.
	 */
	public ArrayList<ShopMenuItem> itemsActual= new ArrayList<ShopMenuItem>();
	
	final Position positionNull=new Position(1500,315,0.25f);
	
	/**
	 * Build guards; onEnter resets them to false, so each entry runs a tab's build method again on
	 * its first visit.
	 */
	boolean builtCollectibles=false;
	boolean builtUnique=false;
	boolean builtCusto=false;
	boolean builtPowerUps=false;
	boolean anim=false;
	
	long lastMovementTime;
	
	/**
	 * Buttons must exist before changeToMenu, because it toggles their enabled state and select
	 * shows or hides btnBuy. btnGold is created even when App.showBillingParts keeps it off
	 * screen, since changeToMenu calls setEnabled on it in every branch.
	 */
	public void onEnter() {
		if(App.sound){
			if(!Mus.isPlaying(Mus.MUS_MENU)){
				Mus.resume(Mus.MUS_MENU);
			}
		}
		upBar=	new PositionableLayer(0, 0, 173, 1.0f);
		leftBar=new PositionableLayer(0, 0, 187, 1.0f);
		btnGold=  new UIButtonBumpTwoState("",Engine.scalei(0),Engine.scalei(250),App.ID_BTN_SHOP_GOLD,180,181,0.9f,1.35f,0.012f);
		btnPowerups= new UIButtonBumpTwoState("",Engine.scalei(0),Engine.scalei(45),App.ID_BTN_SHOP_POWERUPS,184,185,0.9f,1.35f,0.012f);
		btnUnique=  new UIButtonBumpTwoState("",Engine.scalei(0),Engine.scalei(100),App.ID_BTN_SHOP_UNIQUE,176,177,0.9f,1.35f,0.012f);
		btnCustomization=  new UIButtonBumpTwoState("",Engine.scalei(0),Engine.scalei(155),App.ID_BTN_SHOP_CUSTOMIZATION,178,179,0.9f,1.35f,0.012f);
		btnReturn=		  new UIButtonBump("",Engine.scalei(5),Engine.scalei(210),App.ID_BTN_SHOP_RETURN,183,183,1f,1.2f,0.006f);
		btnBuy=			   new UIButton(Engine.getResString(R.string.buy),Engine.scalei(160),Engine.scalei(230),App.ID_BTN_SHOP_BUY,175,175);
		this.addChild(btnBuy);
		
		style=new TextStyleStroked();
		style.setStrokeWidth(Engine.scalei(2));
		style.setStrokeColor(Color.rgb(154, 58, 46));
		style.setSize(Engine.scalei(50));
		style.setColor(Color.rgb(255, 180, 0));
		style.setTypeface(Engine.getParameters().getDefaultTypeface());
		
		goldLayer=LayerManager.get(74);
		goldText=Text.create();
		goldText.setText(App.toAmericanFormat(App.actualGold));
		goldText.setStyle(App.style);
		bg=   Layer.createFromK(39);
		
		this.addChild(upBar);
		this.addChild(leftBar);
		if(App.showBillingParts) this.addChild(btnGold);
		this.addChild(btnCustomization);
		this.addChild(btnPowerups);
		this.addChild(btnUnique);
		this.addChild(btnReturn);
		
		builtCollectibles=false;
		builtUnique=false;
		builtCusto=false;
		builtPowerUps=false;

		// The request to open the unique tab is consumed here, so the next entry falls back to
		// power-ups.
		if(App.shopGoToUniques){			
			changeToMenu(App.ID_BTN_SHOP_UNIQUE);
			App.shopGoToUniques=false;
		}else{
			changeToMenu(App.ID_BTN_SHOP_POWERUPS);
		}	
		
		squirrel[0]=LayerManager.get(222);
		squirrel[1]=LayerManager.get(223);
		squirrel[2]=LayerManager.get(224);
		squirrel[3]=LayerManager.get(225);
		
		selected=0;
    	
		App.sceneShop.call(0);
		
		// Unlike the check at the top, this runs regardless of App.sound, resuming menu music and
		// pausing the three game tracks only when menu music is not already playing.
		if(!Mus.isPlaying(Mus.MUS_MENU)){
			Mus.resume(Mus.MUS_MENU);
			Mus.pause(Mus.MUS_GAME1);
			Mus.pause(Mus.MUS_GAME2);
			Mus.pause(Mus.MUS_GAME3);
		}
	}
	
	/**
	 * Only counts 8, 7, 6, 4 and 3 get slots; any other count leaves the map empty, so later
	 * positions.get calls return null. For example, 7 gives four slots at scaled x 75, 185, 295,
	 * 405 on row y 65 and three at 105, 240, 375 on row y 155.
	 */
	private void buildPositions(int number) {
		positions.clear();
		
		float zoom=0.55f;
		
		if(number==8){
			positions.put(0,new Position(Engine.scalei(75), Engine.scalei(65),zoom));
			positions.put(1,new Position(Engine.scalei(185),Engine.scalei(65),zoom));
			positions.put(2,new Position(Engine.scalei(295),Engine.scalei(65),zoom));
			positions.put(3,new Position(Engine.scalei(405),Engine.scalei(65),zoom));
	
			positions.put(4,new Position(Engine.scalei(75), Engine.scalei(155),zoom));
			positions.put(5,new Position(Engine.scalei(185),Engine.scalei(155),zoom));
			positions.put(6,new Position(Engine.scalei(295),Engine.scalei(155),zoom));
			positions.put(7,new Position(Engine.scalei(405),Engine.scalei(155),zoom));
		}else
		if(number==7){
			positions.put(0,new Position(Engine.scalei(75),Engine.scalei(65),zoom));
			positions.put(1,new Position(Engine.scalei(185),Engine.scalei(65),zoom));
			positions.put(2,new Position(Engine.scalei(295),Engine.scalei(65),zoom));
			positions.put(3,new Position(Engine.scalei(405),Engine.scalei(65),zoom));

			positions.put(4,new Position(Engine.scalei(105),Engine.scalei(155),zoom));
			positions.put(5,new Position(Engine.scalei(240),Engine.scalei(155),zoom));
			positions.put(6,new Position(Engine.scalei(375),Engine.scalei(155),zoom));
		}else
		if(number==6){
			positions.put(0,new Position(Engine.scalei(105),Engine.scalei(65),zoom));
			positions.put(1,new Position(Engine.scalei(240),Engine.scalei(65),zoom));
			positions.put(2,new Position(Engine.scalei(375),Engine.scalei(65),zoom));

			positions.put(3,new Position(Engine.scalei(105),Engine.scalei(155),zoom));
			positions.put(4,new Position(Engine.scalei(240),Engine.scalei(155),zoom));
			positions.put(5,new Position(Engine.scalei(375),Engine.scalei(155),zoom));
		}else
		if(number==4){
			positions.put(0,new Position(Engine.scalei(75),Engine.scalei(110),zoom));
			positions.put(1,new Position(Engine.scalei(185),Engine.scalei(110),zoom));
			positions.put(2,new Position(Engine.scalei(295),Engine.scalei(110),zoom));
			positions.put(3,new Position(Engine.scalei(405),Engine.scalei(110),zoom));
		}else
		if(number==3){
			positions.put(0,new Position(Engine.scalei(105),Engine.scalei(110),zoom));
			positions.put(1,new Position(Engine.scalei(240),Engine.scalei(110),zoom));
			positions.put(2,new Position(Engine.scalei(375),Engine.scalei(110),zoom));
		}
	}

	/**
	 * The first pass counts money items to pick the layout. The second pass uses the running index
	 * i as both grid slot and list slot, so add(i, ...) keeps list order equal to that index.
	 */
	private void buildCollectibles() {
		if(builtCollectibles)return;
		int i=0;
		int number=0;
		for(ShopItem s:App.shopItems.shopItems){
    		if(s!=null) if(s.type==Kind.money)number++;
    	}
		buildPositions(number);
		for(ShopItem s:App.shopItems.shopItems){
    		if(s!=null){
    			if(s.type==Kind.money){    				
    				ShopMenuItem item= new ShopMenuItem(s.name, s.bought, s.price, s.number, App.toAmericanFormat(s.price), 189, s.layer,positions.get(i),s.description,i,s.dollars,s.type);
    				if(i==0)itemAt0=item;
    				itemsMoney.add(i, item);
    				i++;	
    			}
    		}
    	}
		builtCollectibles=true;
	}
	
	/**
	 * Detaches the current tab's items before attaching the new ones so only one tab is drawn; the
	 * new list must be non-empty because get(0) is called.
	 */
	private void changeToCollectibles() {
		for(ShopMenuItem item:itemsActual){
			this.removeChild(item);
		}
		for(ShopMenuItem item:itemsMoney){
			this.addChild(item);
		}
		itemsActual=itemsMoney;
		numberOfItems=itemsMoney.size();
		actualItem=0;
		select(itemsActual.get(actualItem));
		itemAt0=itemsActual.get(0);
	}
	
	private void changeToUnique() {
		for(ShopMenuItem item:itemsActual){
			this.removeChild(item);
		}
		for(ShopMenuItem item:itemsUnique){
			this.addChild(item);
		}
		itemsActual=itemsUnique;
		numberOfItems=itemsUnique.size();
		actualItem=0;
		select(itemsActual.get(actualItem));
		itemAt0=itemsActual.get(0);
	}
	
	private void changeToCusto() {
		for(ShopMenuItem item:itemsActual){
			this.removeChild(item);
		}
		for(ShopMenuItem item:itemsCusto){
			this.addChild(item);
		}
		itemsActual=itemsCusto;
		numberOfItems=itemsCusto.size();
		actualItem=0;
		itemAt0=itemsActual.get(0);
		// Selection starts at App.lastSkin instead of 0, so it must be a valid index into
		// itemsCusto; select writes it as 0 or as a bought item's index.
		select(itemsActual.get(App.lastSkin)); // CHOOSE LAST one seen.
	}
	
	
	public void changeToPowerup() {
		for(ShopMenuItem item:itemsActual){
			this.removeChild(item);
		}
		for(ShopMenuItem item:itemsPowerup){
			this.addChild(item);
		}
		itemsActual=itemsPowerup;
		numberOfItems=itemsPowerup.size();
		actualItem=0;
		select(itemsActual.get(actualItem));
		itemAt0=itemsActual.get(0);
	}

	/**
	 * The count only picks the layout; the eight entries come from fixed shopItems indices in a
	 * fixed order, so slot 7 gets a non-null Position only when the count is 8.
	 */
	private void buildUnique() {
		if(builtUnique)return;
		int number=0;
		for(ShopItem s:App.shopItems.shopItems){
    		if(s!=null){
    			if(s.type==Kind.unique)
    				number++;
    		}	
    	}
		buildPositions(number);
		
		addShopItemUnique(15,0);
		addShopItemUnique(27,1);
		addShopItemUnique(16,2);
		addShopItemUnique(26,3);
		addShopItemUnique(17,4);
		addShopItemUnique(20,5);
		addShopItemUnique(24,6);
		addShopItemUnique(25,7);
		
		makeLocksForUnique();
		builtUnique=true;
	}

	
	/**
	 * Reads shopItems[i] without a null check, so index i must hold an item; pos serves as both
	 * grid slot and list index.
	 */
	private void addShopItemUnique(int i,int pos) {
		ShopItem s=App.shopItems.shopItems[i];
		ShopMenuItem item= new ShopMenuItem(s.name, s.bought, s.price, s.number, App.toAmericanFormat(s.price), 189, s.layer,positions.get(pos), s.description,pos, s.dollars,s.type);
		itemsUnique.add(pos, item);
	}
	
	/**
	 * Only the first eight power-ups (i from 0 to 7) are listed, matching the largest grid; locks
	 * are computed after the list is filled because the lock helpers scan itemsPowerup.
	 */
	private void buildPowerups() {
		if(builtPowerUps)return;
		int i=0;
		int number=0;
		for(ShopItem s:App.shopItems.shopItems){
    		if(s!=null) if(s.type==Kind.powerUps)number++;
    	}
		buildPositions(number);
		for(ShopItem s:App.shopItems.shopItems){
    		if(s!=null){
    			if(s.type==Kind.powerUps){
    				if(i<=7){
	    				ShopMenuItem item= new ShopMenuItem(s.name, s.bought, s.price, s.number, App.toAmericanFormat(s.price), 189, s.layer,positions.get(i),s.description,i,s.dollars,s.type);
	    				itemsPowerup.add(i, item);
	    				i++;
    				}
    			}
    		}
    	}
		builtPowerUps=true;
		makeLocksForPowerUps();
	}
	
	
	/**
	 * Same eight-item cap as power-ups, but no lock pass.
	 */
	private void buildCustomization() {
		if(builtCusto)return;
		int i=0;
		int number=0;
		for(ShopItem s:App.shopItems.shopItems){
    		if(s!=null) if(s.type==Kind.custo)number++;
    	}
		buildPositions(number);
		for(ShopItem s:App.shopItems.shopItems){
    		if(s!=null){
    			if(s.type==Kind.custo){
    				if(i<=7){
	    				ShopMenuItem item= new ShopMenuItem(s.name, s.bought, s.price, s.number, App.toAmericanFormat(s.price), 189, s.layer,positions.get(i),s.description,i,s.dollars,s.type);
	    				itemsCusto.add(i, item);
	    				i++;
    				}
    			}
    		}
    	}
		builtCusto=true;
	}
	
	/**
	 * Builds the tab before switching so the changeTo method has items to attach, and enables
	 * exactly one category button for each known id. An unknown id still updates actualMenu but
	 * changes nothing else.
	 */
	public void changeToMenu(int menu){
		actualMenu=menu;
		
		if(actualMenu==App.ID_BTN_SHOP_GOLD){
			buildCollectibles();
			btnGold.setEnabled(true);
			btnCustomization.setEnabled(false);
			btnPowerups.setEnabled(false);
			btnUnique.setEnabled(false);
			changeToCollectibles();
		}
		if(actualMenu==App.ID_BTN_SHOP_CUSTOMIZATION){
			buildCustomization();
			btnGold.setEnabled(false);
			btnCustomization.setEnabled(true);
			btnPowerups.setEnabled(false);
			btnUnique.setEnabled(false);
			changeToCusto();
		}
		if(actualMenu==App.ID_BTN_SHOP_POWERUPS){
			buildPowerups();
			btnGold.setEnabled(false);
			btnCustomization.setEnabled(false);
			btnPowerups.setEnabled(true);
			btnUnique.setEnabled(false);
			changeToPowerup();
		}
		if(actualMenu==App.ID_BTN_SHOP_UNIQUE){
			buildUnique();
			btnGold.setEnabled(false);
			btnCustomization.setEnabled(false);
			btnUnique.setEnabled(true);
			btnPowerups.setEnabled(false);
			changeToUnique();
		}
	}

	
	/**
	 * Tour state: onAction advances actualMoveForVisit once more than frameTimeVisit ms have
	 * passed since the last step and more than numberOfFramesForEachVisit calls have been counted.
	 */
	long lastFrameVisitStartTime;
	long timeStartShopVisit;
	public boolean startShopVisit;
	float durationShopVisit =		5000.0f; // millisecond
	int numberOfFramesForEachVisit=20;
	int actualFrameForVisit=0;
	int actualMoveForVisit=0;
	float frameTimeVisit=600; // in millisecond
	
	int itemSelected=0;
	
	final float minXNuts=140f;
	final float maxXNuts=200f;
	final float minYNuts=610f;
	final float maxYNuts=640f;
	final float zoomSquirrel=1.2f;
	
	@Override
	public void onAction() {
		super.onAction();
		
		// The request is consumed and persisted, so the tour starts once and Prefs stops offering
		// it.
		if(App.shopVisit){
			App.shopVisit=false;
			Prefs.showShopVisit=false;
			Prefs.savePreferences(Engine.getActivity());
			startShopVisit=true;
			timeStartShopVisit=Timer.currentTimeMillis();
		}
			
		
		if(startShopVisit){
			actualFrameForVisit++;
			// lastFrameVisitStartTime starts at 0, so the first step waits only for 21 calls.
			// After that, at 60 calls per second, 21 calls take about 350 ms, so the 600 ms check
			// sets the pace.
			if(Timer.currentTimeMillis()-lastFrameVisitStartTime > frameTimeVisit ){
				if(actualFrameForVisit>numberOfFramesForEachVisit){
					actualFrameForVisit=0;
					actualMoveForVisit++;
					lastFrameVisitStartTime=Timer.currentTimeMillis();
					changeVisitToMove(actualMoveForVisit);
				}
			}
		}
		
		
		
		// Uses System time, whereas the tour uses Timer.currentTimeMillis.
		if(System.currentTimeMillis()-lastFrameTime > FULL_ANIM_DELAY ){
			actualFrame++;
			lastFrameTime=System.currentTimeMillis();
			}
		
		// Step is scaled by getTPF / 1000 / 0.033, so a getTPF of 66 moves actualX by 2; the color
		// update below uses the same scaling.
		actualX += direction * step * Timer.getTPF() / 1000.0f / 0.033f;
		if(actualX>maxX) {
			actualX=maxX;direction*=-1;
		}
		if(actualX<minX) {
			actualX=minX;direction*=-1 ;
		}
		
		if(actualFrame>3){
			actualFrame=0;
		}
				
		// POUR LA COULEUR DU BG.
		
		color+=direction3*step3 * Timer.getTPF() / 1000.0f / 0.033f;
		if (color >maxColor ) {
			color=maxColor;
			direction3*=-1;
		}
		
		if (color < minColor) {
			color=minColor;
			direction3*=-1;
		}
		
	}


	/**
	 * Moves 1 and 2 highlight the first two items, 3 switches to the unique tab, 4 waits, 5
	 * highlights its second item, and 6 returns to power-ups and ends the tour. Highlighting calls
	 * selected directly, so actualItem and btnBuy are untouched. Each tab involved needs at least
	 * two items, and moves above 6 do nothing.
	 */
	private void changeVisitToMove(int move) {
		
		if(move==1){
			itemsActual.get(0).selected(true);
		}else
		if(move==2){
			itemsActual.get(0).selected(false);
			itemsActual.get(1).selected(true);
		}else
		if(move==3){
			itemsActual.get(1).selected(false);
			changeToMenu(App.ID_BTN_SHOP_UNIQUE);
		}else
		if(move==4){
			// pause step: nothing changes
		}else
		if(move==5){
			itemsActual.get(0).selected(false);
			itemsActual.get(1).selected(true);
		}else
		if(move==6){
			itemsActual.get(1).selected(false);
			changeToMenu(App.ID_BTN_SHOP_POWERUPS);
			startShopVisit=false;
		}
		
	}

	long animStartTime;
	
	@Override
	public void onRender() {
		
		// Raised before the children draw so the return button stays above items attached after
		// it.
		bringToFront(btnReturn);
		
		// Drawn before super.onRender so the background sits under the children, with the same
		// tint on red, green and blue.
		bg.drawXYWHC(0, 0, bg.getWidth(), bg.getHeight(),color,color,color,1);
				
		super.onRender();
		
		// Drawn after the children so the selected item's text overlays them.
		itemsActual.get(actualItem).drawText();
		
		
		goldText.drawXY(Engine.scalei(379),Engine.scalei(8));
		goldLayer.drawXY(Engine.scalei(345),Engine.scalei(2));	
		
	}

	
	/**
	 * Unloads the items of all four lists, not only itemsActual, since every tab built during the
	 * visit created items; goldText is the only resource null-checked.
	 */
	public void onLeave(){
		Debug.d(" thread name ="+Thread.currentThread().getName());
		bg.free();
		
		for(ShopMenuItem item:itemsCusto){
			item.unload();
			item.unloadBase();
			this.removeChild(item);
		}
		for(ShopMenuItem item:itemsMoney){
			item.unload();
			item.unloadBase();
			this.removeChild(item);
		}
		for(ShopMenuItem item:itemsPowerup){
			item.unload();
			item.unloadBase();
			this.removeChild(item);
		}
		for(ShopMenuItem item:itemsUnique){
			item.unload();
			item.unloadBase();
			this.removeChild(item);
		}
		
		upBar.layer.free();
		leftBar.layer.free();
		goldLayer.free();
		squirrel[0].free();
		squirrel[1].free();
		squirrel[2].free();
		squirrel[3].free();
		
		if(goldText!=null)goldText.free();
		
		btnGold.deAllocate();
		btnCustomization.deAllocate();
		btnPowerups.deAllocate();
		btnUnique.deAllocate();
		btnReturn.deAllocate();
		btnBuy.deAllocate();
		
	}





	/**
	 * Looks up the ShopItem through the menu item's id. For menus 777 and 301 the lock is checked
	 * before the price, and the locks are recomputed at the end whatever the outcome.
	 */
	public void tryToBuyTheItem() {
		int id=itemsActual.get(actualItem).id;
		ShopItem s=App.shopItems.shopItems[id];
		// BUY COLLECTIBLE
		if(actualMenu==300){	
			if(!s.bought){
				
			}
		}else if(!s.bought){
				// CHECK IF THE ITEM IS LOCKED. IF SO THE ITEM WAS NOT BOUGHT BEFORE.
				if(actualMenu==777 && getShopMenuItemUniqueWithId(s.number).locked){ Sfx.play(App.SOUND_NOT_ENOUGH_MONEY);} // the itemWas locked.
				    else if(actualMenu==301 && getShopMenuItemPowerUpsWithId(s.number).locked){ Sfx.play(App.SOUND_NOT_ENOUGH_MONEY);} 
				else if(App.actualGold < s.price ) {Sfx.play(App.SOUND_NOT_ENOUGH_MONEY);} // CAN'T BUY. NOT ENOUGH MONEY.
				else {
				// The bought state is set in three places: the ShopItem, the visible menu item,
				// and ShopItems.bought keyed by s.number, which the lock rules read. For example,
				// 500 gold with a price of 300 leaves 200.
				App.actualGold-=s.price;
				s.bought=true;
				itemsActual.get(actualItem).bought=true;
				ShopItems.bought[s.number]=true;
				Engine.track("shop/buy/"+s.number);
				
				goldText.setText(App.toAmericanFormat(App.actualGold));
				Sfx.play(App.SOUND_BUY);
				ManagerProgress.save();
				
				// Re-running select hides btnBuy for the now-bought item and, when actualMenu
				// equals the customization id, equips and saves it.
				if(actualMenu==302){
					select(itemsActual.get(actualItem));
				}
				}
				
			}
		makeLocksForUnique();
		makeLocksForPowerUps();
	}

	ShopMenuItem lastSelected;
	/**
	 * The previous description is freed before the new one is created, which also works when the
	 * same item is selected again; bought or locked items hide and disable btnBuy.
	 */
	public void select(ShopMenuItem shopMenuItem) {
		actualItem=shopMenuItem.itemListNumber;
		for(ShopMenuItem s:itemsActual){
			s.selected(false);
		}
		if(lastSelected!=null){
			lastSelected.freeDescriptionText();
		}
		shopMenuItem.createDescriptionText();
		itemsActual.get(actualItem).selected(true);
		if(itemsActual.get(actualItem).bought || itemsActual.get(actualItem).locked){
			btnBuy.setVisible(false);
			btnBuy.setEnabled(false);
		}else{
			btnBuy.setVisible(true);
			btnBuy.setEnabled(true);
		}
		// Selecting a bought item equips its list index for ScenePlay; selecting an unbought one
		// falls back to index 0. The result goes to App.lastSkin and is saved, so changeToCusto
		// reopens on it.
		if(actualMenu==App.ID_BTN_SHOP_CUSTOMIZATION){
			 if(itemsActual.get(actualItem).bought){
 				ScenePlay.addOnPlayer=actualItem;
 			}else{
 				ScenePlay.addOnPlayer=0;
 			}
			 App.lastSkin=ScenePlay.addOnPlayer;
			 ManagerProgress.save();
			 selected=actualItem; // for the player.
		}
		lastSelected=shopMenuItem;
	}

	ShopMenuItem itemAt0;
	
	
	
	/**
	 * Only sets locks, never clears them: owning 24 locks 20 and 17, owning 20 locks 17, owning 26
	 * locks 16, and owning 27 locks 15.
	 */
	public void makeLocksForUnique() {
		if(ShopItems.bought[24]){
			lockItemUniqueWichId(20);
			lockItemUniqueWichId(17);
		}
		if(ShopItems.bought[20]){
			lockItemUniqueWichId(17);
		}
		if(ShopItems.bought[26]){
			lockItemUniqueWichId(16);
		}
		if(ShopItems.bought[27]){
			lockItemUniqueWichId(15);
		}
	}
	
	/**
	 * Item 14 is unlocked when 13 or 14 is owned and locked otherwise, so this rule both sets and
	 * clears.
	 */
	private void makeLocksForPowerUps() {
		if(ShopItems.bought[13] || ShopItems.bought[14]){
			unLockItemPowerUpsWichId(14);
		}else{
			lockItemPowerUpsWichId(14);
		}
	}
	
	/**
	 * Applies to every power-up item with that id; no match leaves the list unchanged.
	 */
	public void lockItemPowerUpsWichId(int i){
		for(ShopMenuItem item:itemsPowerup){
			if(item.id==i) item.locked=true;
		}
	}
	public void unLockItemPowerUpsWichId(int i){
		for(ShopMenuItem item:itemsPowerup){
			if(item.id==i) item.locked=false;
		}
	}
	public void lockItemUniqueWichId(int i){
		for(ShopMenuItem item:itemsUnique){
			if(item.id==i) item.locked=true;
		}
	}
	/**
	 * Returns the first match or null; tryToBuyTheItem reads locked on the result directly, so the
	 * id has to be present in itemsUnique.
	 */
	public ShopMenuItem getShopMenuItemUniqueWithId(int i){
		for(ShopMenuItem item:itemsUnique){
			if(item.id==i) return item;
		}
		return null;
	}
	
	
	public ShopMenuItem getShopMenuItemPowerUpsWithId(int i){
		for(ShopMenuItem item:itemsPowerup){
			if(item.id==i) return item;
		}
		return null;
	}
	
}
