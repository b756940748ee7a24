/*
 * Float width and height, each with its own getter and setter.
 */
package com.elrinix.interfaces;

public interface ISizeable {
	float getWidth();

	float getHeight();

	void setWidth(float value);

	void setHeight(float value);
}
