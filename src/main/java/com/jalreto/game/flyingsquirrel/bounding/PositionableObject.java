package com.jalreto.game.flyingsquirrel.bounding;

import com.elrinix.Engine;
import com.elrinix.node.Container;

/**
 * Root of every world object: a node with children, placed by its top-left corner (X, Y) and
 * sized width x height.
 */
public class PositionableObject extends Container {

	public float X;
	public float Y;
	public int width;
	public int height;
	/**
	 * Pickups and enemies stay still until this is set; LevelGenerator sets it once the player
	 * comes near.
	 */
	public boolean initializedAtDistance;

	public PositionableObject(float x, float y) {
		super();
		X = x;
		Y = y;
	}

	public float getX() {
		return X;
	}

	public void setX(float x) {
		X = x;
	}

	public float getY() {
		return Y;
	}

	public void setY(float y) {
		Y = y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public float getCenterX() {
		return X + width / 2f;
	}

	public float getCenterY() {
		return Y + height / 2f;
	}

	/**
	 * On screen unless wholly past an edge of the virtual screen.
	 */
	public boolean inOnScreen() {
		return !(X > Engine.getVirtualWidth() || X + width < 0 || Y > Engine.getVirtualHeight() || Y + height < 0);
	}

	/**
	 * Out once wholly past the left edge.
	 */
	public boolean isOut() {
		return X + width < 0;
	}

	/**
	 * Distance between the centers.
	 */
	public float distanceTo(PositionableObject o) {
		float dx = o.getCenterX() - getCenterX();
		float dy = o.getCenterY() - getCenterY();
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
