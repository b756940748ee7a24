/*
 * Separate float X and Y scale factors, each read and written through its own accessor.
 */
package com.elrinix.interfaces;

public interface IScalable {
	float getScaleX();

	float getScaleY();

	void setScaleX(float value);

	void setScaleY(float value);
}
