/*
 * Float X and Y coordinates, each with its own getter and setter.
 */
package com.elrinix.interfaces;

public interface IMoveable {
	float getX();

	float getY();

	void setX(float value);

	void setY(float value);
}
