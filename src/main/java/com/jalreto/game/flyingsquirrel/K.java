package com.jalreto.game.flyingsquirrel;

// Byte offset and size of each item of the default pack K.WAV: 0 level patterns, 1-4 music, 5-27 sounds.
public final class K {
	public static final int[] OFFSETS = new int[28];
	public static final int[] SIZES = new int[28];
	static {
		SIZES[0] = 21579;
		OFFSETS[1] = 21579;
		SIZES[1] = 105884;
		OFFSETS[2] = 127463;
		SIZES[2] = 105884;
		OFFSETS[3] = 233347;
		SIZES[3] = 105884;
		OFFSETS[4] = 339231;
		SIZES[4] = 105884;
		OFFSETS[5] = 445115;
		SIZES[5] = 8864;
		OFFSETS[6] = 453979;
		SIZES[6] = 8864;
		OFFSETS[7] = 462843;
		SIZES[7] = 8864;
		OFFSETS[8] = 471707;
		SIZES[8] = 8864;
		OFFSETS[9] = 480571;
		SIZES[9] = 8864;
		OFFSETS[10] = 489435;
		SIZES[10] = 8864;
		OFFSETS[11] = 498299;
		SIZES[11] = 8864;
		OFFSETS[12] = 507163;
		SIZES[12] = 8864;
		OFFSETS[13] = 516027;
		SIZES[13] = 8864;
		OFFSETS[14] = 524891;
		SIZES[14] = 8864;
		OFFSETS[15] = 533755;
		SIZES[15] = 8864;
		OFFSETS[16] = 542619;
		SIZES[16] = 8864;
		OFFSETS[17] = 551483;
		SIZES[17] = 8864;
		OFFSETS[18] = 560347;
		SIZES[18] = 8864;
		OFFSETS[19] = 569211;
		SIZES[19] = 8864;
		OFFSETS[20] = 578075;
		SIZES[20] = 8864;
		OFFSETS[21] = 586939;
		SIZES[21] = 8864;
		OFFSETS[22] = 595803;
		SIZES[22] = 8864;
		OFFSETS[23] = 604667;
		SIZES[23] = 8864;
		OFFSETS[24] = 613531;
		SIZES[24] = 8864;
		OFFSETS[25] = 622395;
		SIZES[25] = 8864;
		OFFSETS[26] = 631259;
		SIZES[26] = 8864;
		OFFSETS[27] = 640123;
		SIZES[27] = 8864;
	}
}
