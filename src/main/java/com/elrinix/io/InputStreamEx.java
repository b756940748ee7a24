package com.elrinix.io;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * Wrapper around an item's stream (see Item.getStreamEx).
 */
public class InputStreamEx extends FilterInputStream {
	public InputStreamEx(InputStream in) {
		super(in);
	}
}
