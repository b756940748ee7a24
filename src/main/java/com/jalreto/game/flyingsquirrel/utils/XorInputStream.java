/*
 * Reads bytes from a wrapped stream and XORs each one with the next key entry, wrapping back to
 * the start of the key. Reading XorOutputStream's output with the same key restores the written
 * bytes.
 */
package com.jalreto.game.flyingsquirrel.utils;

import java.io.IOException;
import java.io.InputStream;

public final class XorInputStream extends InputStream 
{	
	private InputStream input;
	private int[] key;
	private int position = 0;
	
	public XorInputStream(final InputStream input, final int[] key) 
	{		
		this.input = input;	
		this.key = key;
	}
	
	@Override
	public int read() throws IOException 
	{
		int value = input.read();
		// keep end of stream as -1
		if (value < 0)
			return value;
		return value ^ key[position++ % key.length];
	}
	
	
}
