/*
 * Plays a sequence of frames, each pairing a Layer with a duration in Engine.tick units. Every
 * draw variant forwards to the current frame's layer and then calls next(), so frames advance only
 * while the layer is drawn, at most one per call. start() resets to frame 0 and sets the first
 * deadline. pause and resume only toggle playing, keeping index and deadline.
 */
package com.elrinix;

import java.util.ArrayList;

public class AnimatedLayer extends Layer {
	protected ArrayList<Frame> frames = new ArrayList<Frame>();

	protected int index;
	protected long nextFrame;
	protected Frame frame;
	protected boolean playing;

	public int getIndex() {
		return index;
	}

	/**
	 * Only the counter changes. The drawn frame stays until next() advances, which then shows the
	 * frame after value.
	 */
	public void setIndex(int value) {
		index = value;
	}

	public Frame getFrame() {
		return frame;
	}

	public void add(Frame frame) {
		frames.add(frame);
	}

	public Frame get(int index) {
		return frames.get(index);
	}

	public void clear() {
		frames.clear();
	}

	public int size() {
		return frames.size();
	}

	/**
	 * Advances once Engine.tick reaches nextFrame and wraps to 0 after the last frame. For
	 * example, with 100-tick frames, start at tick 1000 sets nextFrame to 1100. A draw at 1100 or
	 * later shows frame 1 and sets the next deadline from that moment, so late draws delay frames
	 * instead of skipping them.
	 */
	private void next() {
		if (playing == true) {
			if (nextFrame > Engine.tick) {
				return;
			}

			index++;

			if (index >= frames.size()) {
				index = 0;
			}

			frame = frames.get(index);
			nextFrame = Engine.tick + frame.tick;
		}
	}

	public boolean isPlaying() {
		return playing;
	}

	/**
	 * Does nothing while already playing. With an empty list, frame keeps its previous value.
	 */
	public void start() {
		if (playing == false) {
			playing = true;
			index = 0;

			if (frames.size() > 0) {
				frame = frames.get(0);
				nextFrame = Engine.tick + frame.tick;
			}
		}
	}

	public void stop() {
		playing = false;
	}

	public void pause() {
		playing = false;
	}

	public void resume() {
		playing = true;
	}

	@Override
	public void draw() {
		if (frame != null && frame.layer != null) {
			frame.layer.draw();
		}

		next();
	}

	@Override
	public void drawParam(LayerParam params) {
		if (frame != null && frame.layer != null) {
			frame.layer.drawParam(params);
		}

		next();
	}

	@Override
	public void drawXY(int x, int y) {
		if (frame != null && frame.layer != null) {
			frame.layer.drawXY(x, y);
		}

		next();
	}

	@Override
	public void drawXYA(int x, int y, float angle) {
		if (frame != null && frame.layer != null) {
			frame.layer.drawXYA(x, y, angle);
		}

		next();
	}

	@Override
	public void drawXYAZ(int x, int y, float angle, float zoom) {
		if (frame != null && frame.layer != null) {
			frame.layer.drawXYAZ(x, y, angle, zoom);
		}

		next();
	}

	@Override
	public void drawXYWH(int x, int y, int w, int h) {
		if (frame != null && frame.layer != null) {
			frame.layer.drawXYWH(x, y, w, h);
		}

		next();
	}

	@Override
	public void drawTris(int x1, int y1, int x2, int y2, int x3, int y3, int u, int v) {
		throw new RuntimeException("Not implemented");
	}

	@Override
	public void drawXYAZB(int x, int y, float angle, float zoom, float alpha) {
		if (frame != null && frame.layer != null) {
			frame.layer.drawXYAZB(x, y, angle, zoom, alpha);
		}

		next();
	}

	@Override
	public void drawXYWHB(int x, int y, int w, int h, float alpha) {
		if (frame != null && frame.layer != null) {
			frame.layer.drawXYWHB(x, y, w, h, alpha);
		}

		next();
	}

	@Override
	public void drawXYWHC(int x, int y, int w, int h, float r, float g, float b, float a) {
		if (frame != null && frame.layer != null) {
			frame.layer.drawXYWHC(x, y, w, h, r, g, b, a);
		}

		next();
	}

	@Override
	public void drawXYAZC(int x, int y, float angle, float zoom, float r, float g, float b, float a) {
		if (frame != null && frame.layer != null) {
			frame.layer.drawXYAZC(x, y, angle, zoom, r, g, b, a);
		}

		next();
	}

	public static class Frame {
		protected Layer layer;
		/**
		 * How long this frame stays current, compared against Engine.tick. A value of 0 lets every
		 * draw advance.
		 */
		protected int tick;

		public Frame() {
			// empty constructor
		}

		public Frame(Layer layer) {
			this.layer = layer;
			this.tick = 0;
		}

		public Frame(Layer layer, int tick) {
			this.layer = layer;
			this.tick = tick;
		}

		public Layer getLayer() {
			return layer;
		}

		public void setLayer(Layer value) {
			layer = value;
		}

		public int getTick() {
			return tick;
		}

		public void setTick(int value) {
			tick = value;
		}
	}

}
