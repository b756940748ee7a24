/*
 * Decompresses a deflate stream and parses level records from it. readLevel reads a one-byte flag,
 * then five big-endian ints through readInt, then three byte-sized char grids through
 * readCharArray, in that fixed order. The record layout matches LevelInputStreamNoZip; the only
 * difference is that bytes pass through the Inflater first.
 */
package com.jalreto.game.flyingsquirrel.level;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public class LevelInputStream extends InflaterInputStream {
	public LevelInputStream(InputStream in, int compressedSize) {
		// compressedSize becomes the inflater's input buffer size, not a limit on how many bytes
		// are read.
		super(in, new Inflater(), compressedSize);
	}

	public LevelData readLevel() throws IOException {
		LevelData l = null;
		int i = read();
		if (i != 0) {
			l = new LevelData();
			l.width = readInt();
			l.rating = readInt();
			l.difficulty = readInt();
			l.number = readInt();
			l.repeatitivity = readInt();
			l.empty = readCharArray();
			l.bonus = readCharArray();
			l.peaks = readCharArray();
		}
		return l;
	}

	private char[][] readCharArray() throws IOException {
		char[][] arr = null;
		int i, j, d1 = read();
		if (d1 != 0) {
			int d2 = read();
			arr = new char[d1][d2];
			for (i = 0; i < d1; i++) {
				for (j = 0; j < d2; j++) {
					arr[i][j] = (char) read();
				}
			}
		}
		return arr;
	}

	private final int readInt() throws IOException {
		int ch1 = read() & 0xFF;
		int ch2 = read() & 0xFF;
		int ch3 = read() & 0xFF;
		int ch4 = read() & 0xFF;

		return ((ch1 << 24) | (ch2 << 16) | (ch3 << 8) | ch4);
	}
}
