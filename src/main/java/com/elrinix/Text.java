/*
 * Holds a string and its style, splits it into lines (parcels), measures them and places each
 * line, while subclasses do the drawing. Setters only change three flags: parceled false means the
 * lines must be rebuilt, measured false means extents and offsets must be recomputed, and dirty
 * means the rendered form must be rebuilt. updateOnAction runs makeParcel and then measure as
 * needed, and the extent getters call it first. updateOnRender then calls onRebuildText once per
 * dirty state. Instances come from Engine.renderer through the static create methods.
 */
package com.elrinix;

import android.graphics.Rect;
import android.graphics.Typeface;

import com.elrinix.styles.TextStylePlain;
import com.elrinix.utils.TextUtils;

import java.util.StringTokenizer;

public abstract class Text {
	//state
	protected boolean parceled, measured, dirty, wordWrap;
	//text parameters
	protected Rect bounds;
	protected String text, ellipsis;
	protected int clipWidth, clipHeight, maxLines, alignX, alignY;
	protected float width, height, baseLine, interline, maxW, maxH, minW, minH;
	/**
	 * One line of text. b holds the bounds of s from the style, and w and h are its size. l = h -
	 * b.bottom, which equals -b.top, the ink height above the baseline; for example, top -20 and
	 * bottom 5 give h 25 and l 20. x and y are set by computeXOffset and computeYOffset.
	 */
	public final class Parcel {
		public int x, y, w, h, l;
		public String s;
		public Rect b;
		public Parcel(String string) {
			this.b = new Rect();
			this.s = string;
		}
		/**
		 * Used after word wrap, so the spaces and separators carried to the start or end of a line
		 * are dropped.
		 */
		public void trim(){
			s = s.trim();
		}
		public void measure(){
			style.getTextBounds(s, 0, s.length(), b);
			w = b.right - b.left;
			h = b.bottom - b.top;
			l = h - b.bottom;
		}
	}	
	protected Parcel[] parcels;
	//style parameters
	protected TextStyle style;
	//methods
	public void onRebuildText(){
		
	}
	public boolean isEmpty(){
		return TextUtils.isNullOrEmpty(this.text);
	}
	/**
	 * With no text, nothing is pending, so parceled and measured start true. alignX 1 means left
	 * in computeXOffset. The default plain style is linked back to this object.
	 */
	protected Text() {
		clipWidth = clipHeight = 0;
		bounds = new Rect();
		maxLines = 1;
		interline = width = height = baseLine = 0;
		dirty = true;
		text = null;
		parcels = null;
		parceled = true;
		measured = true;
		ellipsis = "...";
		alignX = alignY = 1;
		//style
		style = new TextStylePlain();
		style.setTextObject(this);
	}
	//style
	public void setStyle(TextStyle style) {
		// Styles are compared by reference, so a different instance clears measured and sets dirty
		// even if its settings are the same. The existing parcels are kept.
		if (this.style != style){
			this.style = style;
			this.style.setTextObject(this);
			measured = false;
			dirty = true;
		}
	}
	public TextStyle getStyle() {
		return style;
	}
	public Layer getLayer(){
		return null;
	}
	//properties
	public int getColor() {
		return this.style.getColor();
	}
	public void setColor(int color) {
		// Colour does not affect layout, so only a re-render is requested.
		if (this.style.getColor() != color) {
			this.style.setColor(color);
			this.dirty = true;
		}
	}
	public Typeface getTypeface() {
		return this.style.getTypeface();
	}
	public void setTypeface(Typeface typeface) {
		// Typeface and size change glyph widths, and word wrap depends on those widths, so both
		// parcels and measurements are redone.
		if (this.style.getTypeface() != typeface) {
			this.style.setTypeface(typeface);
			this.parceled = false;
			this.measured = false;
		}
	}
	public float getSize() {
		return this.style.getSize();
	}
	public void setSize(float size) {
		if (this.style.getSize() != size) {
			this.style.setSize(size);
			this.parceled = false;
			this.measured = false;
		}
	}
	public float getInterline() {
		return interline;
	}
	public void setInterline(float interline) {
		// Interline only spaces the lines apart, so the parcels stay as they are.
		if (this.interline != interline) {
			this.interline = interline;
			this.measured = false;
		}
	}
	public int getAlignX() {
		return alignX;
	}
	/**
	 * There is no equality check here, so every call re-measures and marks the text dirty.
	 */
	public void setAlignX(int align) {
		this.alignX = align;
		this.measured = false;
		this.dirty = true;
	}
	public int getAlignY() {
		return alignY;
	}
	public void setAlignY(int align) {
		this.alignY = align;
		this.measured = false;
		this.dirty = true;
	}
	//text
	public String getText() {
		return text;
	}
	public void setText(String string) {
		// Null clears the lines and marks them parceled and measured, so updateOnAction never
		// splits or measures a null text. An equal non-null string changes nothing.
		if (string == null) {
			this.width = 0;
			this.height = 0;
			this.text = null;
			this.parcels = null;
			this.parceled = true;
			this.measured = true;
		} else {
			if (!string.equals(this.text)) {
				this.text = string;
				this.parceled = false;
				this.measured = false;
			}
		}
	}
	//max lines
	public int getMaxLines(){
		return maxLines;
	}
	public void setMaxLines(int lines){
		// A new limit re-splits the text, and makeParcel then clears measured as well.
		if (this.maxLines != lines) {
			this.maxLines = lines;
			this.parceled = false;
		}
	}
	//word-wrap
	public boolean getWordWrap(){
		return wordWrap;
	}
	public void setWordWrap(boolean wrap){
		if (this.wordWrap != wrap) {
			this.wordWrap = wrap;
			this.parceled = false;
		}
	}
	//ellipsis
	public String getEllipsis(){
		return ellipsis;
	}
	public void setEllipsis(String ellipsis){
		this.ellipsis = ellipsis;
	}
	//clip
	public int getClipWidth() {
		return clipWidth;
	}
	public int getClipHeight() {
		return clipHeight;
	}
	public void setClipWidth(int width) {
		// clipWidth is the wrap limit in makeWordWrapParcel, so a change re-splits the text.
		// setClipHeight changes no flag.
		if (this.clipWidth != width) {
			this.clipWidth = width;
			this.parceled = false;
		}
	}
	public void setClipHeight(int height) {
		this.clipHeight = height;
	}
	//extents
	public float getWidth() {
		// Pending parcel and measure work runs first, so the value reflects every earlier setter
		// call.
		updateOnAction();
		return width;
	}
	public float getHeight() {
		updateOnAction();
		return height;
	}
	public float getBaseLine() {
		updateOnAction();
		return baseLine;
	}
	public int getLength() {
		return this.text != null ? this.text.length() : 0;
	}
	public char[] toCharArray() {
		return this.text != null ? this.text.toCharArray() : null;
	}
	/**
	 * The parcels are measured before the offsets are computed, because computeXOffset aligns
	 * lines within width, the widest line. A null text gives zero extents.
	 */
	protected void measure() {
		if (this.text != null) {
			measureParcels();
			computeXOffset();
			computeYOffset();
		} else {
			this.width = 0;
			this.height = 0;
			this.baseLine = 0;
		}
		measured = true;
		dirty = true;
	}
	protected void updateOnAction() {
		// makeParcel clears measured, so it must run before the measure check.
		if (!this.parceled) {
			makeParcel();
		}
		if (!this.measured) {
			measure();
		}
	}
	protected void updateOnRender() {
		if (dirty) {
			onRebuildText();
			dirty = false;
		}
	}
	/**
	 * height is the sum of the line heights plus interline between adjacent lines; three lines of
	 * 20 with interline 4 give 68.
	 */
	protected void measureParcels() {
		minW = 0;
		minH = 0;
		maxW = 0;
		maxH = 0;
		this.height = 0;
		int pos = 0;
		int count = parcels.length;
		for (pos = 0; pos < count; pos++) {
			Parcel parcel = parcels[pos];
			parcel.measure();
			if (minW > parcel.w) {
				minW = parcel.w;
			}
			if (minH > parcel.h) {
				minH = parcel.h;
			}
			if (maxW < parcel.w) {
				maxW = parcel.w;
			}
			if (maxH < parcel.h) {
				maxH = parcel.h;
			}
			if (pos > 0) {
				this.height += interline;
			}
			this.height += parcel.h;
		}
		this.width = maxW;
		this.baseLine = 0;
	}
	protected void makeParcel() {
		if (!wordWrap){
			makeNormalParcels();
		} else {
			makeWordWrapParcel();
		}
		parceled = true;
		measured = false;
		dirty = true;
	}
	protected void makeNormalParcels(){
		// The text is split on newlines and only the first maxLines lines are kept; "a\nb\nc" with
		// maxLines 2 gives "a" and "b".
		String[] strings = android.text.TextUtils.split(this.text, "\n");
		int count = strings.length < maxLines ? strings.length : maxLines;
		this.parcels = new Parcel[count];
		int pos;
		for (pos = 0; pos < count; pos++) {
			parcels[pos] = new Parcel(strings[pos]);
		}
	}
	protected void makeWordWrapParcel(){
		// The tokenizer also returns its delimiters, so spaces and punctuation are kept. Each
		// token is added to the current line while the measured line still fits clipWidth;
		// otherwise it starts a new line, and a token wider than clipWidth gets a line of its own.
		// With clipWidth 50, "ab cd" measuring 60 becomes "ab " and then "cd". A newline token
		// starts an empty line.
		StringTokenizer tokens = new StringTokenizer(this.text, " ,:;.\n", true);
		Parcel[] temp = new Parcel[maxLines];
		int index = 0;
		temp[0] = new Parcel("");
		while (tokens.hasMoreTokens()) {
			String token = tokens.nextToken();
			String test = temp[index].s + token;
			style.getTextBounds(test, 0, test.length(), bounds);
			int width = bounds.right - bounds.left;
			boolean newline = "\n".equals(token);
			if (width > clipWidth || newline) {
				index++;
				// no room for another line: keep the lines filled so far
				if (index >= maxLines) {
					index--;
					break;
				}
				if (newline) {
					token = "";
				}
				temp[index] = new Parcel(token);
			} else {
				temp[index].s += token;
			}
		}
		// index turns from the last filled slot into the line count; after the break it equals
		// maxLines.
		index++;
		parcels = new Parcel[index];
		for (int i = 0; i < index; i++) {
			parcels[i] = temp[i];
			parcels[i].trim();
		}
	}
	private void computeXOffset() {
		int pos;
		int count = parcels.length;
		if (this.alignX == 0) {
			for (pos = 0; pos < count; pos++) {
				Parcel parcel = parcels[pos];
				parcel.x = (int) ((width - parcel.w) / 2);
			}
		} else if (this.alignX == 1) {
			for (pos = 0; pos < count; pos++) {
				parcels[pos].x = 0;
			}
		} else {
			for (pos = 0; pos < count; pos++) {
				Parcel parcel = parcels[pos];
				parcel.x = (int) (width - parcel.w);
			}
		}
	}
	/**
	 * Every branch stacks the lines down from 0, with y at each baseline. Lines with h 25, l 20
	 * and interline 4 give y 20 and then 49.
	 */
	private void computeYOffset() {
		int pos, tempY = 0;
		int count = parcels.length;
		if (this.alignY == 0) {
			for (pos = 0; pos < count; pos++) {
				Parcel parcel = parcels[pos];
				parcel.y = tempY + parcel.l;
				tempY += parcel.h + interline;
			}
		} else if (this.alignY == 1) {
			for (pos = 0; pos < count; pos++) {
				Parcel parcel = parcels[pos];
				parcel.y = tempY + parcel.l;
				tempY += parcel.h + interline;
			}
		} else {
			for (pos = 0; pos < count; pos++) {
				Parcel parcel = parcels[pos];
				parcel.y = tempY + parcel.l;
				tempY += parcel.h + interline;
			}
		}
	}
	
	public boolean isDirty(){
		return dirty;
	}
	/**
	 * Forces onRebuildText on the next updateOnRender without redoing the layout.
	 */
	public void invalidate(){
		this.dirty = true;
	}
	public void validate(){
		// Layout comes before rendering, because onRebuildText uses the measured extents.
		updateOnAction();
		updateOnRender();
	}
	public abstract void draw();
	public abstract void drawXY(int x, int y);
	public abstract void drawXYA(int x, int y, float radians);
	public abstract void drawXYAZ(int x, int y, float radians, float zoom);
	public abstract void drawXYAZB(int x, int y, float radians, float zoom, float opacity);
	public abstract void drawXYAZC(int x, int y, float radians, float zoom, float r, float g, float b, float a);
	public abstract void drawXYWHC(int x, int y, int width, int height, float r, float g, float b, float a);
	public abstract void drawXYWHB(int x, int y, int width, int height);
	public abstract void drawXYWHB(int x, int y, int width, int height, float opacity);
	public abstract void free();
	//Static creation
	public static final Text create(){
		// The instance is whatever Text subclass Engine.renderer returns, so that subclass
		// supplies the draw methods.
		return Engine.renderer.createText();
	}
	public static final Text create(String string){
		Text t = Engine.renderer.createText();
		t.setText(string);
		return t;
	}
	public static final Text create(String string, float size){
		Text t = Engine.renderer.createText();
		t.setText(string);
		t.setSize(size);
		return t;
	}
	public static final Text createFromRes(int resouce){
		Text t = Engine.renderer.createText();
		// The resource id is resolved to a string through Engine.application.
		t.setText(Engine.application.getString(resouce));
		return t;
	}
	public static final Text createFromRes(int resouce, float size){
		Text t = Engine.renderer.createText();
		t.setText(Engine.application.getString(resouce));
		t.setSize(size);
		return t;
	}

}
