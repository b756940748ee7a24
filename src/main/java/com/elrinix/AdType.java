/*
 * Ad sizes: AdLayoutAdMob maps SQUARE to 300x250 and SMARTBANNER to full width.
 */
package com.elrinix;

public enum AdType {
	BANNER,
	SQUARE,
	SMARTBANNER
}
