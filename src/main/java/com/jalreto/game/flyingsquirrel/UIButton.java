/*
 * Builds a text button on the engine Button, with an off-state and an on-state background layer
 * and an orange text style with a dark red stroke. A touch down swaps in the on layer, plays the
 * click sound if useSound is set, and reports the button's id to up to two listeners. A touch up
 * restores the off layer. deAllocate frees the text, both layers and the background.
 */
package com.jalreto.game.flyingsquirrel;

import android.graphics.Color;

import com.elrinix.Engine;
import com.elrinix.Layer;
import com.elrinix.LayerManager;
import com.elrinix.styles.TextStyleStroked;
import com.elrinix.ui.Button;

/**
 * A simple Button, it work for both States
 * Exists also another implementation with bumping scale animation (UIButtonBump)
 */
public class UIButton extends Button {

	// two states: ON and OFF
	public Layer layerButtonOn;
	public Layer layerButtonOff;
	/**
	 * When false, onTouchDown skips the click sound but still switches layers and notifies
	 * listeners.
	 */
	public boolean useSound = true;
	
	// The ID of the button, needed for onClick callBacks
	protected int _id;
	/**
	 * Notified only on touch down, with the id alone; listenerWithCoord hears both down and up.
	 */
	protected OnDispatchTouchDownListener listener;
	protected OnDispatchTouchDownListenerWithCoord listenerWithCoord;
	
	public interface OnDispatchTouchDownListener{
		void onDispatchTouchDown(int id);
	}
	
	public interface OnDispatchTouchDownListenerWithCoord{
		void onDispatchTouchDown(int id, int X, int Y, boolean pressed);
	}
	
	/**
	 * Used by subclasses. Both states get the layer fetched for 299, and the size comes from that
	 * layer, so setBackground, setWidth and setHeight run unconditionally.
	 */
	protected UIButton(String text, int x, int y, int id) {
		super();
		
		_id=id;
		
		layerButtonOn=LayerManager.get(299);
		layerButtonOff=LayerManager.get(299);
		
		
        TextStyleStroked style2 = new TextStyleStroked();
        style2.setStrokeWidth(Engine.scalei(2));
        style2.setStrokeColor(Color.rgb(154, 58, 46));
        
        style2.setSize(Engine.scalei(27));
        style2.setColor(Color.rgb(255, 180, 0));
        style2.setTypeface(Engine.getParameters().getDefaultTypeface());

        
        // Design
    	setBackground(layerButtonOff);  
    	setText(text);
    	setWidth(layerButtonOff.getWidth());
    	setHeight(layerButtonOff.getHeight());
    	setX(x);
    	setY(y);
    	setBevelX(0);
    	setBevelY(0);
    	setTextStyle(style2);

	}

	/**
	 * A gfx id of 0 means no layer for that state. With gfxOff at 0, no background or size is set
	 * here. With gfxOn at 0, touch down keeps the current background.
	 */
	public UIButton(String text, int x, int y, int id, int gfxOff, int gfxOn) {
		super();
		
		_id=id;
		
		if(gfxOn!=0)
			layerButtonOn=LayerManager.get(gfxOn);
		else 
			layerButtonOn=null;
		if(gfxOff!=0)
		{
			layerButtonOff=LayerManager.get(gfxOff);
	    	setWidth(layerButtonOff.getWidth());
	    	setHeight(layerButtonOff.getHeight());
	    	setBackground(layerButtonOff);		
		}
		else 
		{
			layerButtonOff=null;
		}
		
        TextStyleStroked style2 = new TextStyleStroked();
        style2.setStrokeWidth(Engine.scalei(2));
        style2.setStrokeColor(Color.rgb(154, 58, 46));
        
        
        // Text size depends on the language code: 17 with no stroke for "el", 20 for "ja" and
        // "hu", and 27 otherwise.
        if (Engine.getLanguage().equals("el"))
        {
        	style2.setSize(Engine.scalei(17));
        	style2.setStrokeWidth(Engine.scalei(0));
        }
        else if(Engine.getLanguage().equals("ja") || Engine.getLanguage().equals("hu"))
        	style2.setSize(Engine.scalei(20));
        else
        	style2.setSize(Engine.scalei(27));
        style2.setColor(Color.rgb(255, 180, 0));
        style2.setTypeface(Engine.getParameters().getDefaultTypeface());
        

        
        // Design
        
        setAlignVertical(0);
        setAlignHorizontal(0);
        // A null text is not passed to setText.
        if(text!=null)
        	setText(text);
        
        
        if (Engine.getLanguage().equals("el"))
        {
        	style2.setSize(Engine.scalei(17));
        	style2.setStrokeWidth(Engine.scalei(0));
        }
        // For "el" this passes 27, while style2, applied last by setTextStyle, carries 17.
        if(Engine.getLanguage().equals("ja")|| Engine.getLanguage().equals("hu") )
        	setTextSize(Engine.scalei(20));
        else
        	setTextSize(Engine.scalei(27));
        setTextColor(Color.rgb(255, 180, 0));
        setX(x);
    	setY(y);
    	setBevelX(0);
    	setBevelY(0);
    	setTextStyle(style2);

	}
	
	/**
	 * The plain listener fires before the coordinate one, and both receive the same _id; pressed
	 * is true here.
	 */
	@Override
	public void onTouchDown(int X, int Y) {
		if(layerButtonOn!=null)
	    	setBackground(layerButtonOn);  	
		if(useSound)
			Sfx.play(App.SOUND_CLICK);
		if(listener!=null)
			listener.onDispatchTouchDown(_id);
		if(listenerWithCoord!=null)
			listenerWithCoord.onDispatchTouchDown(_id, X, Y, true);
	}
	
	/**
	 * Only listenerWithCoord hears the release, with pressed false; the plain listener gets no up
	 * event.
	 */
	@Override
	public void onTouchUp(int X, int Y) {
		if(layerButtonOff!=null)
			setBackground(layerButtonOff);
		if(listenerWithCoord!=null)
			listenerWithCoord.onDispatchTouchDown(_id, X, Y, false);
	}
	
	public void setTouchDownListener(OnDispatchTouchDownListener listener){
		this.listener=listener;
	}

	public void setTouchDownWithCoordListener(OnDispatchTouchDownListenerWithCoord listener){
		this.listenerWithCoord=listener;
	}
	/**
	 * Each resource is null-checked because the constructors leave a layer unset when its gfx id
	 * is 0.
	 */
	public void deAllocate()
	{
		if(text!=null)
			text.free();
		if(layerButtonOn!=null)
			layerButtonOn.free();
		if(layerButtonOff!=null)
			layerButtonOff.free();
		if(background!=null)
			background.free();	
	}	
}
