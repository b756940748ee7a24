/*
 * Writes each byte to the wrapped stream XORed with the next key entry, cycling through the key in
 * the same order that XorInputStream reads it.
 */
package com.jalreto.game.flyingsquirrel.utils;

import java.io.IOException;
import java.io.OutputStream;

public final class XorOutputStream extends OutputStream 
{
	private OutputStream output;
	private int[] key;
	private int position = 0;
	
	public XorOutputStream(final OutputStream output, final int[] key) {
		this.output = output;	
		this.key = key;
	}
	
	@Override
	public void write(int arg0) throws IOException 
	{
		output.write(key[position++ % key.length] ^ arg0);
	}
}
