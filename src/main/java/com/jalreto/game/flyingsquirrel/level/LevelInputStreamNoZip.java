/*
 * Parses the same level record layout as LevelInputStream from an uncompressed stream, taking each
 * byte straight from the wrapped stream; compressedSize is accepted but not used. A leading zero
 * byte makes readLevel return null, which callers reading in a loop treat as the end of the level
 * list.
 */
package com.jalreto.game.flyingsquirrel.level;

import java.io.IOException;
import java.io.InputStream;

public class LevelInputStreamNoZip extends InputStream {

	private InputStream in;

	public LevelInputStreamNoZip(InputStream in, int compressedSize) {
		this.in = in;
	}

	public LevelData readLevel() throws IOException {
		LevelData l = null;
		int i = in.read();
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
		int i, j, d1;
		// A zero first dimension yields a null grid and consumes no further bytes.
		d1 = in.read();
		if (d1 != 0) {
			int d2 = in.read();
			arr = new char[d1][d2];
			for (i = 0; i < d1; i++) {
				for (j = 0; j < d2; j++) {
					arr[i][j] = (char) in.read();
				}
			}
		}
		return arr;
	}

	/**
	 * Big-endian: the bytes 00 00 01 2C give 300.
	 */
	private final int readInt() throws IOException {
		int ch1 = in.read() & 0xFF;
		int ch2 = in.read() & 0xFF;
		int ch3 = in.read() & 0xFF;
		int ch4 = in.read() & 0xFF;

		return ((ch1 << 24) | (ch2 << 16) | (ch3 << 8) | ch4);
	}
	@Override
	public int read() throws IOException {
		return in.read();
	}

	/**
	 * Closes the wrapped stream.
	 */
	@Override
	public void close() throws IOException {
		in.close();
	}
}
