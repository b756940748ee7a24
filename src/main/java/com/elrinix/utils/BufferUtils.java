package com.elrinix.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

/**
 * 
 * <p>
 * Buffer工具类
 * </p>
 * 
 */
public final class BufferUtils {

	// ---------------------------------------------------------------
	/**
	 * 
	 * isLittleEndian(是否按照小端堆栈模式来存储)
	 * 
	 * @return
	 */
	public final static boolean isLittleEndian() {
		return ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN;
	}

	// ---------------------------------------------------------------
	/**
	 * 
	 * createFloatBuffer(创建浮点型缓冲区)
	 * 
	 * @param size
	 * @return
	 */
	public final static FloatBuffer createFloatBuffer(final int size) {
		// Size counts elements, not bytes. Native byte order is set so native code on this
		// platform reads the values correctly.
		final ByteBuffer datas = ByteBuffer.allocateDirect(Float.BYTES * size);
		datas.order(ByteOrder.nativeOrder());
		return datas.asFloatBuffer();
	}

	/**
	 * 
	 * createIntBuffer(创建整型缓冲区)
	 * 
	 * @param size
	 * @return
	 */
	public final static IntBuffer createIntBuffer(final int size) {
		final ByteBuffer datas = ByteBuffer.allocateDirect(Integer.BYTES * size);
		datas.order(ByteOrder.nativeOrder());
		return datas.asIntBuffer();
	}

	/**
	 * 
	 * createShortBuffer(创建短整型缓冲区)
	 * 
	 * @param size
	 * @return
	 */
	public final static ShortBuffer createShortBuffer(final int size) {
		final ByteBuffer datas = ByteBuffer.allocateDirect(Short.BYTES * size);
		datas.order(ByteOrder.nativeOrder());
		return datas.asShortBuffer();
	}

	// ---------------------------------------------------------------
	/**
	 * 
	 * makeSquare(从坐标生成缓冲区)
	 * 
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 * @return
	 */
	public final static IntBuffer makeSquare(final int left, final int top,
			final int right, final int bottom) {
		// Corners go top-left, top-right, bottom-left, bottom-right, which yields the two
		// triangles when drawn as a strip. Example: (0,0,2,1) gives 0,0, 131072,0, 0,65536,
		// 131072,65536.
		final IntBuffer _buffer = createIntBuffer(8);
		final int l = left * FIXED, t = top * FIXED, r = right * FIXED, b = bottom * FIXED;
		// 两个三角形组成一个长方形
		_buffer.position(0);
		_buffer.put(l);
		_buffer.put(t);
		_buffer.put(r);
		_buffer.put(t);
		_buffer.put(l);
		_buffer.put(b);
		_buffer.put(r);
		_buffer.put(b);
		// Rewind so the consumer reads from the first coordinate.
		_buffer.position(0);
		return (_buffer);
	}

	/**
	 * 
	 * setBuffer(设置buffer内容)
	 * 
	 * @param buffer
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	public final static void setBuffer(final IntBuffer buffer, final int x,
			final int y, final int w, final int h) {
		// The buffer must hold at least 8 ints. Width and height are turned into right and bottom
		// edges. Coordinates beyond about ±32760 overflow int after scaling.
		final int left = x * FIXED, top = y * FIXED, right = (x + w) * FIXED, bottom = (y + h) * FIXED;
		buffer.position(0);
		buffer.put(left);
		buffer.put(top);
		buffer.put(right);
		buffer.put(top);
		buffer.put(left);
		buffer.put(bottom);
		buffer.put(right);
		buffer.put(bottom);
		buffer.position(0);
	}

	/**
	 * 
	 * setBuffer(设置buffer内容)
	 * 
	 * @param buffer
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	public final static void setBuffer(final IntBuffer buffer, final float x,
			final float y, final float w, final float h) {
		// Scaled values are truncated toward zero, so parts smaller than 1/FIXED of a unit are
		// dropped.
		final int left = (int) (x * FIXED), top = (int) (y * FIXED), right = (int) ((x + w) * FIXED), bottom = (int) ((y
				+ h) * FIXED);
		buffer.position(0);
		buffer.put(left);
		buffer.put(top);
		buffer.put(right);
		buffer.put(top);
		buffer.put(left);
		buffer.put(bottom);
		buffer.put(right);
		buffer.put(bottom);
		buffer.position(0);
	}

	// ---------------------------------------------------------------
	public final static int FIXED = 65536;

}
