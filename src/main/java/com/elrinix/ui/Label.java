/*
 * Control that draws a Text object over its background and keeps the text's alignment and clip
 * size in step with its own setters. Drawing places the text inside the box according to the
 * alignment codes. When bColor is set, it first fills a padded rectangle behind the text.
 */
package com.elrinix.ui;

import com.elrinix.Engine;
import com.elrinix.Text;
import com.elrinix.TextStyle;

public class Label extends Control
{
	protected Text text = Text.create();
	protected int bColor;

	public Text getTextObject()
	{
		return text;
	}

	public String getText()
	{
		return text.getText();
	}

	public void setText(String value)
	{
		text.setText(value);
	}

	public int getBColor()
	{
		return bColor;
	}

	public void setBColor(int value)
	{
		bColor = value;
	}

	public TextStyle getTextStyle()
	{
		return text.getStyle();
	}

	public void setTextStyle(TextStyle value)
	{
		text.setStyle(value);
	}

	public float getTextSize()
	{
		return text.getStyle().getSize();
	}

	public void setTextSize(float size)
	{
		text.getStyle().setSize(size);
	}

	public int getTextColor()
	{
		return text.getStyle().getColor();
	}

	public void setTextColor(int value)
	{
		text.getStyle().setColor(value);
	}

	@Override
	public void setAlignVertical(int value)
	{
		super.setAlignVertical(value);
		text.setAlignY(value);
	}

	@Override
	public void setAlignHorizontal(int value)
	{
		super.setAlignHorizontal(value);
		text.setAlignX(value);
	}

	@Override
	public void setWidth(float value)
	{
		super.setWidth(value);
		// The clip width is truncated, so 99.7 becomes 99.
		text.setClipWidth((int) value);
	}

	@Override
	public void setHeight(float value)
	{
		super.setHeight(value);
		text.setClipHeight((int) value);
	}

	public int getMaxLines()
	{
		return text.getMaxLines();
	}

	public void setMaxLines(int value)
	{
		text.setMaxLines(value);
	}

	public boolean getWordWrap()
	{
		return text.getWordWrap();
	}

	public void setWordWrap(boolean value)
	{
		text.setWordWrap(value);
	}

	@Override
	public void onRenderProc()
	{
		super.onRenderProc();
		// The background is drawn first; a missing or empty text stops here.
		if (text == null || text.isEmpty())
			return;

		// Centred example: width 100 and text width 40 give nx 30; right alignment would give 60.
		int nx = 0, ny;

		// 1 = left, 2 = right, otherwise centered
		if (alignHorizontal == 1)
			nx += 0;
		else if (alignHorizontal == 2)
			nx += (int) (width - text.getWidth());
		else
			nx += (int) ((width - text.getWidth()) / 2);

		ny = (int) text.getBaseLine();

		// 1 = top, 2 = bottom, otherwise centered
		if (alignVertical == 1)
			ny += 0;
		else if (alignVertical == 2)
			ny += (int) (height - text.getHeight());
		else
			ny += (int) ((height - text.getHeight()) / 2);

		// A bColor of zero means no box. Otherwise the box is padded by 5% of the text size on
		// each side: text 200 by 40 gives w 10, h 2 and a 220 by 44 rectangle starting at nx-10,
		// ny-2.
		if (bColor != 0)
		{
			float w = text.getWidth() * 0.1f * 0.5f;
			float h = text.getHeight() * 0.1f * 0.5f;
			Engine.getRenderer().drawRect((int) (nx - w), (int) (ny - h), (int) (text.getWidth() + w + w), (int) (text.getHeight() + h + h), bColor);
		}
		text.drawXY(nx, ny);
	}
}
