/*
 * Horizontal and vertical alignment as integers, each with a getter and a setter.
 */
package com.elrinix.interfaces;

public interface IAlignable {
	int getAlignHorizontal();

	int getAlignVertical();

	void setAlignHorizontal(int value);

	void setAlignVertical(int value);
}
