/*
 * A float angle plus pivot X and Y, each with a getter and a setter.
 */
package com.elrinix.interfaces;

public interface IRotable {
	float getAngle();

	void setAngle(float value);

	float getPivotX();

	float getPivotY();

	void setPivotX(float value);

	void setPivotY(float value);
}
