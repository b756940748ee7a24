/*
 * Each test checks one engine part on its own: atlas coordinates, layer and text drawing into the
 * canvas buffer, text measuring, clearing a container during a render pass, whole reads of item
 * streams, and the layer cache after a free. The @Before step gives every test a fresh
 * RendererCanvas cleared to black, so any non-black pixel comes from the drawing under test.
 */
package com.elrinix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.elrinix.node.Container;
import com.elrinix.node.Node;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.concurrent.CountDownLatch;

/** The engine's parts called directly, with the Canvas renderer the start uses (no activity, no game thread). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Start.SD)
public class EnginePartsTest {

	@Before
	public void renderer() {
		Engine.renderer = new RendererCanvas();
		Engine.renderer.onInitialize();
		RendererCanvas.canvas.drawColor(Color.BLACK);
	}

	@Test
	public void atlasCoordinatesAreFixedPoint() {
		AtlasSurface a = new AtlasSurface(512, 256, false);
		// Full width or full height maps to 65536, so coordinates are 16.16 fixed point; 256 of
		// 512 gives 32768, a half.
		assertEquals(65536, a.toU(512));
		assertEquals(65536, a.toV(256));
		assertEquals(32768, a.toU(256));
	}

	@Test
	public void alphaDrawPlacesALayerAsThePlainDraw() {
		Bitmap b = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.WHITE);
		Layer l = Layer.createFromBitmap(b);
		l.drawXYAZ(100, 100, 0, 2);
		Bitmap plain = RendererCanvas.buffer.copy(Bitmap.Config.ARGB_8888, false);
		RendererCanvas.canvas.drawColor(Color.BLACK);
		// Given 1 as its extra argument, the alpha variant must leave exactly the pixels the plain
		// draw left at the same place and scale.
		l.drawXYAZB(100, 100, 0, 2, 1);
		assertTrue(plain.sameAs(RendererCanvas.buffer));
	}

	@Test
	public void textSizesFollowItsLayout() {
		Text t = new TextCanvas();
		// No text yet: nothing to measure.
		assertEquals(0, t.getWidth(), 0);
		t.setText("one two three four");
		float w = t.getWidth(), h = t.getHeight();
		t.setMaxLines(4);
		// Half the clip width, with word wrap and up to four lines, makes the text narrower and
		// taller than its single line.
		t.setClipWidth((int) (w / 2));
		t.setWordWrap(true);
		assertTrue(t.getWidth() < w);
		assertTrue(t.getHeight() > h);
	}

	@Test
	public void rotatedTextTurnsAboutItsCentre() {
		Text t = new TextCanvas();
		t.setText("HHHH");
		t.setColor(Color.WHITE);
		t.drawXYA(100, 100, 0);
		int top = 320, bottom = -1, left = 480, right = -1;
		for (int y = 0; y < 320; y++) {
			for (int x = 0; x < 480; x++) {
				if (RendererCanvas.buffer.getPixel(x, y) != Color.BLACK) {
					top = Math.min(top, y); bottom = Math.max(bottom, y);
					left = Math.min(left, x); right = Math.max(right, x);
				}
			}
		}
		// The middle of the drawn pixels must lie within 2 pixels of the point passed to drawXYA.
		assertEquals(100, (top + bottom) / 2, 2);
		assertEquals(100, (left + right) / 2, 2);
	}

	@Test
	public void clearWaitsForTheRenderPass() throws Exception {
		Container c = new Container();
		CountDownLatch inRender = new CountDownLatch(1), done = new CountDownLatch(1);
		c.addChild(new Node() {
			@Override public void onRender() {
				inRender.countDown();
				try { done.await(); } catch (InterruptedException e) { }
			}
		});
		new Thread(c::renderChildren).start();
		inRender.await();
		// The render pass is blocked inside the child's onRender. A clear started now must still
		// be waiting after 300 ms, and may finish only once the pass is released, leaving no
		// child.
		Thread clear = new Thread(c::clear);
		clear.start();
		clear.join(300);
		assertTrue(clear.isAlive());
		done.countDown();
		clear.join();
		assertEquals(0, c.childCount());
	}

	@Test
	public void itemBytesAreReadWhole() {
		Item item = new Item() {
			// Delivers its bytes in two reads, as a stream may.
			@Override public InputStream getStream() {
				return new SequenceInputStream(new ByteArrayInputStream(new byte[] { 1, 2 }), new ByteArrayInputStream(new byte[] { 3, 4 }));
			}
		};
		// size is the total, so getBytes has to read past the first read, which returns only two
		// bytes.
		item.size = 4;
		assertArrayEquals(new byte[] { 1, 2, 3, 4 }, item.getBytes());
	}

	@Test
	public void collectedLayerLeavesTheCacheToItsSuccessor() throws Throwable {
		Layer a = LayerManager.get(310);
		a.free();
		Layer b = LayerManager.get(310);
		assertNotSame(a, b);
		((LayerCanvas) a).finalize();
		assertSame(b, LayerManager.get(310));
	}
}
