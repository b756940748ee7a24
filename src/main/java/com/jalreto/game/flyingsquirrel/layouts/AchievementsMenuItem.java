/*
 * A single row of the achievements list, drawn as a background layer with a "done" marker layer
 * when achieved and the description text over it. Each element is placed from the row's X and Y
 * scaled by zoom and shifted by scrollY, which the owning list changes as it scrolls. onAction
 * moves a tint value that onRender uses for the text, and deAllocate releases the text and both
 * layers.
 */
package com.jalreto.game.flyingsquirrel.layouts;

import android.graphics.Color;

import com.elrinix.Engine;
import com.elrinix.Layer;
import com.elrinix.LayerManager;
import com.elrinix.Text;
import com.elrinix.node.Node;
import com.elrinix.styles.TextStyleStroked;
import com.jalreto.game.flyingsquirrel.textStyles.StyleGoodJobWhite2Ach;
import com.jalreto.game.flyingsquirrel.utils.Timer;

public class AchievementsMenuItem extends Node {

	int itemListNumber;
	int id;
	Layer backGround;
	Layer doneLayer;

	String name;

	Text descriptionText;
	String description;
	boolean done;
	int X, Y;

	/**
	 * Tint applied to the text, kept between minColor and maxColor by onAction.
	 */
	float color = 0.8f;
	final float step3 = 0.001f;
	int direction3 = -1;
	protected final float maxColor = 1f;
	protected final float minColor = 0.7f;

	protected Layer layerButtonOn;
	float baseWidth, baseHeight;

	public static interface OnDispatchTouchDownListener {
		public void onDispatchTouchDown(int id);
	}

	LayoutShop.Position from, to;
	float zoom = 1f;
	float delay;

	long timeStart;
	protected int _id;
	protected OnDispatchTouchDownListener listener;
	boolean moved = true;
	/**
	 * Vertical offset in pixels, added to every draw position; the list layout adds its per-frame
	 * scroll step here.
	 */
	public int scrollY;

	public AchievementsMenuItem(int id, String description,
			boolean isAchieved, int icon, int x, int y, int itemListNumber) {
		this.id = id;
		this.itemListNumber = itemListNumber;
		this.done = isAchieved;
		this.X = x;
		this.Y = y;
		this.description = description;

		TextStyleStroked wtextStyle = new TextStyleStroked();
		wtextStyle.setStrokeWidth(Engine.scalei(2));
		wtextStyle.setStrokeColor(Color.rgb(154, 58, 46));
		wtextStyle.setSize(Engine.scalei(27));
		wtextStyle.setColor(Color.rgb(255, 180, 0));
		wtextStyle.setTypeface(Engine.getParameters().getDefaultTypeface());

		backGround = LayerManager.get(271);
		doneLayer = LayerManager.get(295);

		descriptionText = Text.create();
		descriptionText.setStyle(new StyleGoodJobWhite2Ach());
		descriptionText.setText(description);

		baseHeight = backGround.getHeight();
		baseWidth = backGround.getWidth();
	}

	@Override
	public void onRender() {

		// X and Y are the row's top-left corner; half of the scaled size is added to get the draw
		// point.
		backGround.drawXYAZ((int) (X + baseWidth * zoom / 2), (int) (Y + baseHeight
				* zoom / 2 + scrollY), 0, zoom);
		// The marker sits at one sixteenth of the scaled width, near the left edge, and is
		// vertically centred like the background.
		if (done)
			doneLayer.drawXYAZ((int) (X + baseWidth * zoom / 16), (int) (Y + baseHeight
					* zoom / 2 + scrollY), 0, zoom);
		// The first tint channel stays at 1 and the pulsing color value fills the other two.
		descriptionText.drawXYWHC((int) (X + baseWidth * zoom / 8), (int) (Y + baseHeight
				* zoom / 5 + scrollY), (int) descriptionText.getWidth(),
				(int) descriptionText.getHeight(), 1f, color, color, zoom);
	}

	/**
	 * After this call the layers are freed, so the row must not be rendered again.
	 */
	public void deAllocate() {
		if (descriptionText != null)
			descriptionText.free();
		doneLayer.free();
		backGround.free();
	}

	@Override
	public void onAction() {

		// The step is scaled by frame time, so a frame of 33 gives 0.001 × 33 / 1000 / 0.033 =
		// 0.001; at a constant 33 the tint crosses the 0.7 to 1 range in about 300 frames.
		color += direction3 * step3 * Timer.getTPF() / 1000 / 0.033f;
		// Clamping and then reversing the direction makes the tint bounce between the two bounds.
		if (color > maxColor) {
			color = maxColor;
			direction3 *= -1;
		}
		if (color < minColor) {
			color = minColor;
			direction3 *= -1;
		}

	}

}
