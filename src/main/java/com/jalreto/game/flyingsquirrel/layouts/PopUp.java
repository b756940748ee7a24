/*
 * Draws a dialog box sized as fractions of the virtual screen and centred on it, with a title, a
 * description and up to two buttons. Each of the three constructors sets the flags yesno and
 * threeTexts, and onRender, setListener and onLeave consult those flags to decide what exists. The
 * background is a layer, or a solid rectangle of bgColor when the bg id is -1. show and hide
 * switch the enabled and visible states together, and onLeave frees the texts, layer and buttons.
 */
package com.jalreto.game.flyingsquirrel.layouts;

import com.elrinix.Engine;
import com.elrinix.Layer;
import com.elrinix.LayerManager;
import com.elrinix.Text;
import com.elrinix.TextStyle;
import com.elrinix.node.Container;
import com.jalreto.game.flyingsquirrel.UIButton;

public class PopUp extends Container {

	private Layer bg, layerButton;

	private Text upText, descriptionText, descriptionText2, descriptionText3;

	public UIButton buttonYes, buttonNo;

	/**
	 * Read only when the bg id passed in is -1.
	 */
	int bgColor;

	/**
	 * yesno is true only in the two-button constructor and threeTexts only in the three-text one;
	 * backGround is cleared when bg is -1.
	 */
	boolean yesno, threeTexts = false, backGround = true;

	/**
	 * Box width and height are fractions of the virtual screen; percentUpTitle offsets the title
	 * from the box top as a fraction of box height.
	 */
	private float percentHeight, percentWidth, percentUpTitle;

	float transparency;

	// if a popUp displays 2 buttons
	public PopUp(String upTxt, String description, TextStyle upTxtStyle,
			TextStyle descriptionStyle, String button1Text, String button2Text,
			float percentWidth, float percentHeight, float percentUpTitle,
			float percentDownButtons, int YES_DISPATCH, int NO_DISPATCH,
			int bg, int bgColor, int buttonGfxOn, int buttonGfxOff,
			float transparency) {
		// The box is split into two halves of W*pw/2 and each button is centred in its half. With
		// W=800, pw=0.5 and a 100-wide button, the box left edge is 200, yes x is
		// (200-100)/2+200=250 and no x is 450. For y, with H=480, ph=0.5 and pd=0.2, the value is
		// 120+240*0.8=312.
		yesno = true;
		this.percentHeight = percentHeight;
		this.percentWidth = percentWidth;
		this.transparency = transparency;
		this.percentUpTitle = percentUpTitle;
		// Loaded only to read its width for centring the buttons.
		layerButton = LayerManager.get(buttonGfxOff);
		buttonYes = new UIButton(button1Text,
				(int) ((Engine.getVirtualWidth() * percentWidth / 2 - layerButton
						.getWidth()) / 2
						+ Engine.getVirtualWidth() * (1 - percentWidth) / 2),
						(int) (Engine.getVirtualHeight() * (1 - percentHeight) / 2
								+ Engine.getVirtualHeight()
								* percentHeight
								* (1 - percentDownButtons)), YES_DISPATCH,
								buttonGfxOff, buttonGfxOn);

		buttonNo = new UIButton(button2Text,
				(int) (Engine.getVirtualWidth() * percentWidth / 2
						+ Engine.getVirtualWidth() * (1 - percentWidth) / 2 + ((Engine
								.getVirtualWidth()
								* percentWidth
								/ 2 - layerButton.getWidth()) / 2)),
								(int) (Engine.getVirtualHeight() * (1 - percentHeight) / 2
										+ Engine.getVirtualHeight()
										* percentHeight
										* (1 - percentDownButtons)),
										NO_DISPATCH, buttonGfxOff, buttonGfxOn);

		addChild(buttonYes);
		addChild(buttonNo);
		upText = Text.create(upTxt);
		descriptionText = Text.create(description);

		upText.setStyle(upTxtStyle);
		descriptionText.setStyle(descriptionStyle);
		descriptionText.setClipWidth((int) (Engine.getVirtualHeight() * percentWidth));
		descriptionText.setMaxLines(10);
		descriptionText.setWordWrap(true);

		// With -1 no layer is fetched, so bg stays null; onRender then draws a rectangle and
		// onLeave skips the free.
		if (bg == -1) {
			this.backGround = false;
			this.bgColor = bgColor;
		} else
			this.bg = LayerManager.get(bg);
	}

	// if a popUp displays two lines of text and 1 button
	public PopUp(String upTxt, String description, TextStyle upTxtStyle,
			TextStyle descriptionStyle, String button1Text, float percentWidth,
			float percentHeight, float percentUpTitle,
			float percentDownButtons, int BUTTON_DISPATCH, int bg, int bgColor,
			int buttonGfxOn, float transparency) {
		yesno = false;
		this.percentHeight = percentHeight;
		this.percentWidth = percentWidth;
		this.transparency = transparency;
		this.percentUpTitle = percentUpTitle;
		// The single button is centred horizontally at W/2 minus half its width and uses the same
		// y formula; buttonGfxOn serves as both of its images.
		layerButton = LayerManager.get(buttonGfxOn);
		buttonYes = new UIButton(button1Text, (Engine.getVirtualWidth() / 2 - layerButton
				.getWidth() / 2), (int) (Engine.getVirtualHeight()
						* (1 - percentHeight) / 2 + Engine.getVirtualHeight()
						* percentHeight * (1 - percentDownButtons)),
						BUTTON_DISPATCH, buttonGfxOn, buttonGfxOn);

		addChild(buttonYes);
		upText = Text.create(upTxt);
		descriptionText = Text.create(description);

		upText.setStyle(upTxtStyle);
		descriptionText.setStyle(descriptionStyle);
		descriptionText.setClipWidth((int) (Engine.getVirtualHeight() * percentWidth));
		// Allows up to 100 wrapped lines, where the other constructors allow 10.
		descriptionText.setMaxLines(100);
		descriptionText.setWordWrap(true);

		if (bg == -1) {
			this.backGround = false;
			this.bgColor = bgColor;
		} else
			this.bg = LayerManager.get(bg);
	}

	// if a popUp displays a title and 3 lines of text, without any button
	public PopUp(String upTxt, String desc1, String desc2, String desc3,
			TextStyle upTxtStyle, TextStyle descriptionStyle,
			String button1Text, float percentWidth, float percentHeight,
			float percentUpTitle, float percentDownButtons, int bg,
			int bgColor, float transparency) {
		// No buttons are created, so buttonYes and buttonNo stay null; onLeave's null check and
		// setListener's yesno test keep them untouched.
		yesno = false;
		threeTexts = true;
		this.percentHeight = percentHeight;
		this.percentWidth = percentWidth;
		this.transparency = transparency;
		this.percentUpTitle = percentUpTitle;

		upText = Text.create(upTxt);
		descriptionText = Text.create(desc1);
		descriptionText2 = Text.create(desc2);
		descriptionText3 = Text.create(desc3);

		upText.setStyle(upTxtStyle);
		descriptionText.setStyle(descriptionStyle);
		descriptionText2.setStyle(descriptionStyle);
		descriptionText3.setStyle(descriptionStyle);

		descriptionText.setClipWidth((int) (Engine.getVirtualHeight() * percentWidth));
		descriptionText.setMaxLines(10);
		descriptionText.setWordWrap(true);
		descriptionText2
				.setClipWidth((int) (Engine.getVirtualHeight() * percentWidth));
		descriptionText2.setMaxLines(10);
		descriptionText2.setWordWrap(true);
		descriptionText3
				.setClipWidth((int) (Engine.getVirtualHeight() * percentWidth));
		descriptionText3.setMaxLines(10);
		descriptionText3.setWordWrap(true);

		if (bg == -1) {
			this.backGround = false;
			this.bgColor = bgColor;
		} else
			this.bg = LayerManager.get(bg);
	}

	/**
	 * Only the two-button form takes the listener, and it is attached to the No button; otherwise
	 * the call is ignored.
	 */
	public void setListener(UIButton.OnDispatchTouchDownListener l) {
		if (yesno)
			buttonNo.setTouchDownListener(l);
	}

	@Override
	public void onRender() {
		// The box rectangle follows the button formulas: left = W*(1-pw)/2, top = H*(1-ph)/2, size
		// W*pw by H*ph. The layer is drawn with transparency and the rectangle with bgColor.
		if (backGround) {
			bg.drawXYWHB((int) (Engine.getVirtualWidth() * (1 - percentWidth) / 2),
					(int) (Engine.getVirtualHeight() * (1 - percentHeight) / 2),
					(int) (Engine.getVirtualWidth() * percentWidth),
					(int) (Engine.getVirtualHeight() * percentHeight),
					transparency);
		} else
			Engine.getRenderer().drawRect(
					(int) (Engine.getVirtualWidth() * (1 - percentWidth) / 2),
					(int) (Engine.getVirtualHeight() * (1 - percentHeight) / 2),
					(int) (Engine.getVirtualWidth() * percentWidth),
					(int) (Engine.getVirtualHeight() * percentHeight), bgColor);

		// Title centre y = box top + half the title height + H*ph*percentUpTitle; with H=480,
		// ph=0.5, 0.1 and a 30-high title, that is 120+15+24=159.
		upText.drawXYAZB(
				Engine.getVirtualWidth() / 2,
				(int) (Engine.getVirtualHeight() * (1 - percentHeight) / 2
						+ upText.getHeight() / 2 + Engine.getVirtualHeight()
						* percentHeight * percentUpTitle), 0, 1, transparency);

		// The three lines sit at fixed 30%, 45% and 60% of screen height whatever the box size; a
		// single description is centred on the screen.
		if (threeTexts) {
			descriptionText.drawXYAZB(Engine.getVirtualWidth() / 2,
					(int) (Engine.getVirtualHeight() * 0.3f), 0, 1,
					transparency);
			descriptionText2.drawXYAZB(Engine.getVirtualWidth() / 2,
					(int) (Engine.getVirtualHeight() * 0.45f), 0, 1,
					transparency);
			descriptionText3.drawXYAZB(Engine.getVirtualWidth() / 2,
					(int) (Engine.getVirtualHeight() * 0.6f), 0, 1,
					transparency);

		} else {
			descriptionText.drawXYAZB(Engine.getVirtualWidth() / 2,
					(Engine.getVirtualHeight() / 2), 0, 1, transparency);
		}
		// Called after the box and texts, so the child buttons draw on top of them.
		super.onRender();
	}

	public void show() {
		setEnabled(true);
		setVisible(true);
	}

	public void hide() {
		setEnabled(false);
		setVisible(false);
	}

	public void onLeave() {
		if (bg != null)
			bg.free();
		if (upText != null)
			upText.free();
		if (descriptionText != null)
			descriptionText.free();
		// buttonNo exists only in the two-button form, hence the yesno guard.
		if (yesno)
			buttonNo.deAllocate();
		// Frees the button layers too; layerButton is the same cached layer.
		if (buttonYes != null)
			buttonYes.deAllocate();

		if (threeTexts == true) {
			if (descriptionText2 != null)
				descriptionText2.free();
			if (descriptionText3 != null)
				descriptionText3.free();
		}
	}
}
