/*
 * Extends the base control with matrix helpers that convert points between the screen and a
 * control's local space. These helpers drive hit testing, absolute positions and debug outlines.
 * It also provides static layout helpers that spread controls evenly, and touch processing
 * overrides that call the superclass and then return false.
 */
package com.jalreto.game.lib;

import android.graphics.Matrix;

import com.elrinix.Engine;
import com.elrinix.node.Node;
import com.elrinix.ui.Control;

public class EControl extends Control {

	/**
	 * Builds T·R·S: a point is first scaled about the pivot, then rotated about the pivot, then
	 * translated by the control's x and y.
	 */
	public static Matrix matrix(Control c) {
		Matrix m = new Matrix();
		m.reset();
		m.preRotate(c.getAngle(), c.getPivotX(), c.getPivotY());
		m.preScale(c.getScaleX(), c.getScaleY(), c.getPivotX(), c.getPivotY());
		m.postTranslate(c.getX(), c.getY());

		return m;
	}
	
	/**
	 * map by parent
	 * @param n
	 * @param p
	 */
    public static void mapPoint(Node n, float[] p) {
    	// Recursing to the parent first applies the root's inverse before the child's, which turns
    	// screen coordinates into this node's local coordinates; nodes that are not Controls pass
    	// the point through unchanged.
    	if (n != null) {
    		mapPoint(n.getParent(), p);
    		if (n instanceof Control) {
	    		Control c = (Control)n;
	    		Matrix m2 = new Matrix();	    	
	    		Matrix m = matrix(c);
			 	m.invert(m2);
			 	m2.mapPoints(p);	    		
    		}

    	}
    }
    
	/**
	 * The reverse order of mapPoint applies the node's own matrix and then its ancestors', mapping
	 * local points out to the screen.
	 */
	public static void mapPoint_rev(Node n, float[] p) {
		if (n != null) {
    		if (n instanceof Control) {
	    		Control c = (Control)n;	    		
	    		Matrix m = matrix(c);
	    		m.mapPoints(p);	    		
    		}
    		mapPoint_rev(n.getParent(), p);
		}			    
			
	}

	/**
	 * Retourne l'abscisse absolu par rapport à l'écran.
	 * @return
	 */
    public float getAbsoluteX()
    {
    	// Maps the local origin, so the result is the on-screen position of the transformed
    	// top-left corner.
    	float[] f = new float[] {0,0}; // top left
    	mapPoint_rev(this, f);
    	return f[0];
    }
    
    /**
     * Retourne l'ordonné absolu par rapport à l'écran.
     */
    public float getAbsoluteY()
    {
    	float[] f = new float[] {0,0}; // top left
    	mapPoint_rev(this, f);
    	return f[1];
    }
    

    
    public static void debug(Control debug, int color) {
    	if (debug != null) {
	        // Corners run top-left, top-right, bottom-right, bottom-left; the four lines close
	        // that outline even when the control is rotated.
	        float f[] = new float[]{0,0,debug.getWidth(),0,debug.getWidth(),debug.getHeight(),0,debug.getHeight()};
	        mapPoint_rev(debug, f);
	    	Engine.getRenderer().drawLine((int)f[0], (int)f[1], (int)f[2], (int)f[3], color);
	        Engine.getRenderer().drawLine((int)f[2], (int)f[3], (int)f[4], (int)f[5], color);
	        Engine.getRenderer().drawLine((int)f[4], (int)f[5], (int)f[6], (int)f[7], color);
	        Engine.getRenderer().drawLine((int)f[6], (int)f[7], (int)f[0], (int)f[1], color);
    	}
    }
    

    public static boolean hit(Control item, float tx, float ty) {
        float[] f = {0,0};
        f[0] = tx;
        f[1] = ty;
        mapPoint(item, f);
        // Bounds are half-open: a point exactly at the width or height counts as a miss.
        return ((f[0] >= 0) && (f[0] < item.getWidth()) && (f[1] >= 0) && (f[1] < item.getHeight()));
    }
    
    @Override
    public boolean hit(int tx, int ty) {
    	return EControl.hit(this, tx, ty);
    }

    
    /**
     * Leaves equal gaps before, between and after the items across the virtual width. For example,
     * with a width of 800 and two items 100 wide, the margin is 600/3 = 200, so x is 200 and 500.
     * Each item is vertically centred on y.
     */
    public static void align(float y, Control... items) {
        float w = Engine.getVirtualWidth();
        float totalW = 0.0f;
        for(Control c : items)
        	totalW += c.getWidth();
        int nMargins = items.length+1;
        float margin = (w - totalW) / nMargins;
        float x = margin;
        for(Control c : items) {
        	c.setX(x);
        	c.setY(y - c.getHeight()/2.0f);
        	x += c.getWidth() + margin;
        }
    }
    
    /**
     * Same spacing as the previous method, but within the left to right span instead of the full
     * width.
     */
    public static void align(float left, float right, float y, Control... items) {
        float w = right - left;
        float totalW = 0.0f;
        for(Control c : items)
        	totalW += c.getWidth();
        int nMargins = items.length+1;
        float margin = (w - totalW) / nMargins;
        float x = left + margin;
        for(Control c : items) {
        	c.setX(x);
        	c.setY(y - c.getHeight()/2.0f);
        	x += c.getWidth() + margin;
        }
    }

    /**
     * The outer gaps are marginOuter times the inner gap. For example, with a height of 500, three
     * items 100 tall and marginOuter 1, the divisor is 4, the gap is 50, and the items start at
     * top+50, top+200 and top+350.
     */
    public static void valign(float marginOuter, float top, float bottom, Control... items) {
        float h = bottom - top;
        float totalH = 0.0f;
        for(Control c : items)
        	totalH += c.getHeight();
        float nMargins = items.length-1 + (2.0f*marginOuter);
        float margin = (h - totalH) / nMargins;
        float y = top + (marginOuter*margin);
        for(Control c : items) {
        	c.setY(y);
        	y += c.getHeight() + margin;
        }       
    }
    
    /**
     * The superclass result is ignored and false is returned; the move and down handlers below do
     * the same.
     */
    @Override
	public boolean onProcessTouchUp(int x, int y) {
        super.onProcessTouchUp(x, y);
        return false;
	}

    @Override
	public boolean onProcessTouchMove(int x, int y) {
        super.onProcessTouchMove(x, y);
        return false;
	}

    
    @Override
	public boolean onProcessTouchDown(int x, int y) {
        super.onProcessTouchDown(x, y); 
        return false;
	}

}
