/*
 * Static tables, filled once when the class loads, locating 28 items laid end to end in one pack:
 * each offset is the previous offset plus the previous size, e.g. item 2 starts at 21435 + 105884
 * = 127319.
 */
package com.jalreto.game.flyingsquirrel;

// Byte offset and size of each item of the default pack K.WAV: 0 level patterns, 1-4 music, 5-27 sounds.
public final class K {
	/**
	 * OFFSETS[0] is never assigned, so it keeps Java's default 0 and the first item starts the
	 * pack.
	 */
	public static final int[] OFFSETS = new int[28];
	public static final int[] SIZES = new int[28];
	static {
		SIZES[0] = 21435;
		// Items sit back to back, so changing any size means shifting every later offset; the last
		// item ends at 639979 + 8864 = 648843.
		OFFSETS[1] = 21435;
		SIZES[1] = 105884;
		OFFSETS[2] = 127319;
		SIZES[2] = 105884;
		OFFSETS[3] = 233203;
		SIZES[3] = 105884;
		OFFSETS[4] = 339087;
		SIZES[4] = 105884;
		OFFSETS[5] = 444971;
		SIZES[5] = 8864;
		OFFSETS[6] = 453835;
		SIZES[6] = 8864;
		OFFSETS[7] = 462699;
		SIZES[7] = 8864;
		OFFSETS[8] = 471563;
		SIZES[8] = 8864;
		OFFSETS[9] = 480427;
		SIZES[9] = 8864;
		OFFSETS[10] = 489291;
		SIZES[10] = 8864;
		OFFSETS[11] = 498155;
		SIZES[11] = 8864;
		OFFSETS[12] = 507019;
		SIZES[12] = 8864;
		OFFSETS[13] = 515883;
		SIZES[13] = 8864;
		OFFSETS[14] = 524747;
		SIZES[14] = 8864;
		OFFSETS[15] = 533611;
		SIZES[15] = 8864;
		OFFSETS[16] = 542475;
		SIZES[16] = 8864;
		OFFSETS[17] = 551339;
		SIZES[17] = 8864;
		OFFSETS[18] = 560203;
		SIZES[18] = 8864;
		OFFSETS[19] = 569067;
		SIZES[19] = 8864;
		OFFSETS[20] = 577931;
		SIZES[20] = 8864;
		OFFSETS[21] = 586795;
		SIZES[21] = 8864;
		OFFSETS[22] = 595659;
		SIZES[22] = 8864;
		OFFSETS[23] = 604523;
		SIZES[23] = 8864;
		OFFSETS[24] = 613387;
		SIZES[24] = 8864;
		OFFSETS[25] = 622251;
		SIZES[25] = 8864;
		OFFSETS[26] = 631115;
		SIZES[26] = 8864;
		OFFSETS[27] = 639979;
		SIZES[27] = 8864;
	}
}
