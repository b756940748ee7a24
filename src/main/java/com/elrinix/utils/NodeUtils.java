/*
 * Tests nodes for rotation or scaling, and tests whether a point falls inside their rectangle
 * ignoring angle and scale, with the position read either as the top-left corner or as the center.
 */
package com.elrinix.utils;

import com.elrinix.interfaces.IMoveable;
import com.elrinix.interfaces.IRotable;
import com.elrinix.interfaces.IScalable;
import com.elrinix.interfaces.ISizeable;

/**
 * 
 * <p>
 * Node工具类
 * </p>
 * 
 */
public final class NodeUtils {

	// ---------------------------------------------------------------
	/**
	 * 
	 * hasTransform(判断是否进行了转换)
	 * 
	 * @param node
	 * @return
	 */
	public final static <T extends IRotable & IScalable> boolean hasTransform(
			final T node) {
		// Exact float comparisons, so any angle other than 0 or any scale other than 1 counts as a
		// transform.
		return node.getAngle() != 0 || node.getScaleX() != 1
				|| node.getScaleY() != 1;
	}

	// ---------------------------------------------------------------
	/**
	 * 
	 * hitNoTransform(判断是否包含在位置、大小在内的点)
	 * 
	 * @param node
	 * @param x
	 * @param y
	 * @return
	 */
	public final static <T extends ISizeable & IMoveable> boolean hitNoTransform(
			final T node, final float x, final float y) {
		final float left = node.getX(), top = node.getY();
		final float right = left + node.getWidth(), bottom = top
				+ node.getHeight();
		// Half-open bounds: at (10,20) with size 30x40, x covers [10,40) and y covers [20,60), so
		// x=40 misses.
		return (x >= left) && (x < right) && (y >= top) && (y < bottom);
	}

	/**
	 * 
	 * hitNoTransformMid(判断是否包含在位置、大小在内的中间点)
	 * 
	 * @param node
	 * @param x
	 * @param y
	 * @return
	 */
	public final static <T extends ISizeable & IMoveable> boolean hitNoTransformMid(
			final T node, final float x, final float y) {
		// Position is the center here: at (10,20) with size 30x40, left is -5 and top is 0.
		final float left = node.getX() - node.getWidth() / 2, top = node.getY()
				- node.getHeight() / 2;
		final float right = left + node.getWidth(), bottom = top
				+ node.getHeight();
		return (x >= left) && (x < right) && (y >= top) && (y < bottom);
	}
}
