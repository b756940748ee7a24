/*
 * Implements a button with two background sprites: the "on" sprite is shown while the button is
 * pressed and the "off" sprite otherwise. Subclasses supply both layers through abstract getters,
 * which the constructor reaches through align(). These calls run during superclass construction,
 * so the getters execute before the subclass's own field initializers. The button's size, its hit
 * area and its scaling all follow the off sprite. While the button is disabled, onRender can swap
 * in a separate layer.
 */
package com.jalreto.game.lib;

import com.elrinix.Layer;
import com.elrinix.ui.Label;

public abstract class Button2bg extends EControl {

	Layer layerOn;
	Layer lOff;
	
	protected abstract Layer getBgBtnOn();
	protected abstract Layer getBgBtnOff();

	public Button2bg()
	{
		align();
	}
	
	/**
	 * Swaps in freshly fetched layers without resizing the sprites or the button.
	 */
	public void reloadLayers()
	{
		layerOn = getBgBtnOn();
		lOff = getBgBtnOff();
		
		backgroundOn.l = layerOn;
		backgroundOff.l = lOff;
	}

	Label label; 

	public void align()
    {		
		layerOn = getBgBtnOn();
		lOff = getBgBtnOff();
    	
        addChild(backgroundOn);
        addChild(backgroundOff);

        // When both layers exist, each sprite takes its own layer's size and the button takes the
        // off layer's size. Otherwise the sprites only take the button's current size and get no
        // layer.
        if (layerOn != null && lOff != null)
        {
        	backgroundOn.l = layerOn;
        	backgroundOff.l = lOff;
        	backgroundOn.setWidth(layerOn.getWidth());
        	backgroundOn.setHeight(layerOn.getHeight());
        	backgroundOff.setWidth(lOff.getWidth());
        	backgroundOff.setHeight(lOff.getHeight());
        	backgroundOn.setPivotX(0);
        	backgroundOn.setPivotY(0);
        	backgroundOff.setPivotX(0);
        	backgroundOff.setPivotY(0);
        	setWidth(lOff.getWidth());
        	setHeight(lOff.getHeight());	 
        	setBackgroundOff();      	
        	setBgMarginLeft(0);
        	setBgMarginTop(0);
        }
        else 
        {
        	backgroundOn.setWidth(getWidth());
        	backgroundOn.setHeight(getHeight());
        	backgroundOff.setWidth(getWidth());
        	backgroundOff.setHeight(getHeight());
        	backgroundOn.setPivotX(0);
        	backgroundOn.setPivotY(0);
        	backgroundOff.setPivotX(0);
        	backgroundOff.setPivotY(0);
        }
    }
    

    
	@Override
	public boolean hit(int x, int y)
	{   		
		// Only the off sprite is tested, so the hit area follows its margins and size even while
		// it is hidden during a press.
		return EControl.hit(backgroundOff, x, y);
    }
    
    
	float marginLeft;
	float marginTop;
	
	public void setBgMarginLeft(float i)
	{
		marginLeft = i;
		backgroundOff.setX(i);
		backgroundOn.setX(i);
	}
	public void setBgMarginTop(float i)
	{
		marginTop = i;
		backgroundOff.setY(i);
		backgroundOn.setY(i);
	}
	
	
	
	/**
	 * Scales relative to each layer's own size; for example, a 100-pixel-wide layer with v = 1.5
	 * gives 150. Both layers are read, so both must be non-null.
	 */
	public void setBgScaleX(float v)
	{
		backgroundOn.setWidth(layerOn.getWidth()*v);
		backgroundOff.setWidth(lOff.getWidth()*v);
		setWidth(backgroundOn.getWidth());
	}
	public void setBgScaleY(float v)
	{
		backgroundOn.setHeight(layerOn.getHeight()*v);
		backgroundOff.setHeight(lOff.getHeight()*v);
		setHeight(backgroundOn.getHeight());
	}
	    
    public Sprite backgroundOn = new Sprite();
    public Sprite backgroundOff = new Sprite();



	
	@Override
	public void onTouchUp(int tx, int ty)
	{
		super.onTouchUp(tx, ty);
        setBackgroundOff();
	}
	
	@Override
	public void onTouchDown(int tx, int ty)
	{
		// Unlike onTouchUp, this does not call super; it only shows the pressed sprite.
		setBackgroundOn();
	}
	
    private void setBackgroundOff()
    {
    	backgroundOn.hide();
    	backgroundOff.show();
    }
    
    private void setBackgroundOn() 
    {
       	backgroundOn.show();
    	backgroundOff.hide();
    }
    

	@Override
	public void onRender() {
		// Runs on every frame, so any layer assigned directly to backgroundOff is replaced by the
		// disabled layer or by lOff before drawing.
		if(disabledLayer!=null && enabled ==false) backgroundOff.l = disabledLayer;
		else backgroundOff.l = lOff;
	    super.onRender();
	}
	
	Layer disabledLayer;
	
	public void setDisabledLayer(Layer backDisabled) {
		disabledLayer = backDisabled;
	}

	public void setAlpha(float f) {
		backgroundOn.setAlpha(f);
		backgroundOff.setAlpha(f);
	}
	public float getAlpha()	{
		return backgroundOff.getAlpha();
	}
	
	/**
	 * Centres the label horizontally at 90% of the button's current height, so it should be called
	 * after the size is final.
	 */
	public void addLabel(String t) {
	    Label l = new Label();
	    l.setText(t);
	    l.setTextSize(14);
	    l.setBColor(0xAAffffff);
	    l.setTextColor(0xff0e0e0e);
	    l.setAlignHorizontal(0);
	    l.setX(getWidth() * 0.5f);
	    l.setY(getHeight() * 0.9f);
	    this.addChild(l);
	    label = l;
	}	
}
