package com.jalreto.game.cardsLib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.elrinix.Engine;
import com.elrinix.Layer;

/**
 * The card skin: the layers every card and deck draws, all of one card size. This skin is plain
 * shapes drawn once, on first use.
 */
public class CardsLayers {

	static Layer back, bottom, black, pic, coeur, trefle, carreau;

	public static Layer getCardBack() {
		if (back == null) {
			back = card(0xff2050a0, 0xffffffff, null);
		}
		return back;
	}

	/**
	 * The place of an empty deck.
	 */
	public static Layer getCardBottom() {
		if (bottom == null) {
			bottom = card(0x00000000, 0x80ffffff, null);
		}
		return bottom;
	}

	/**
	 * Laid over a grayed card.
	 */
	public static Layer getCardBlack() {
		if (black == null) {
			black = card(0x80000000, 0x00000000, null);
		}
		return black;
	}

	public static Layer getPic() {
		if (pic == null) {
			pic = card(0xffffffff, 0xff808080, Famille.Pique);
		}
		return pic;
	}

	public static Layer getCoeur() {
		if (coeur == null) {
			coeur = card(0xffffffff, 0xff808080, Famille.Coeur);
		}
		return coeur;
	}

	public static Layer getTrefle() {
		if (trefle == null) {
			trefle = card(0xffffffff, 0xff808080, Famille.Trefle);
		}
		return trefle;
	}

	public static Layer getCarreau() {
		if (carreau == null) {
			carreau = card(0xffffffff, 0xff808080, Famille.Carreau);
		}
		return carreau;
	}

	/**
	 * A rounded card filled with fill and edged with edge, with the mark of suit f (none if null)
	 * below the rank.
	 */
	static Layer card(int fill, int edge, Famille f) {
		int w = Engine.scalei(40), h = Engine.scalei(56);
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		RectF r = new RectF(1, 1, w - 1, h - 1);
		float round = w / 10f;
		p.setColor(fill);
		c.drawRoundRect(r, round, round, p);
		p.setColor(edge);
		p.setStyle(Paint.Style.STROKE);
		c.drawRoundRect(r, round, round, p);
		if (f != null) {
			p.setStyle(Paint.Style.FILL);
			p.setColor(f == Famille.Coeur || f == Famille.Carreau ? 0xffcc0000 : 0xff000000);
			float x = w / 2f, y = h * 0.62f, s = w / 4f;
			Path path = new Path();
			switch (f) {
			case Carreau:
				path.moveTo(x, y - s);
				path.lineTo(x + s * 0.75f, y);
				path.lineTo(x, y + s);
				path.lineTo(x - s * 0.75f, y);
				path.close();
				break;
			case Coeur:
				// two lobes above a point
				c.drawCircle(x - s / 2, y - s / 3, s / 2, p);
				c.drawCircle(x + s / 2, y - s / 3, s / 2, p);
				path.moveTo(x - s, y - s / 4);
				path.lineTo(x + s, y - s / 4);
				path.lineTo(x, y + s);
				path.close();
				break;
			case Pique:
				// the heart upside down, on a stem
				c.drawCircle(x - s / 2, y + s / 3, s / 2, p);
				c.drawCircle(x + s / 2, y + s / 3, s / 2, p);
				path.moveTo(x - s, y + s / 4);
				path.lineTo(x + s, y + s / 4);
				path.lineTo(x, y - s);
				path.close();
				c.drawRect(x - s / 8, y + s / 3, x + s / 8, y + s, p);
				break;
			case Trefle:
				// three leaves on a stem
				c.drawCircle(x, y - s / 2, s / 2.5f, p);
				c.drawCircle(x - s / 2, y + s / 6, s / 2.5f, p);
				c.drawCircle(x + s / 2, y + s / 6, s / 2.5f, p);
				c.drawRect(x - s / 8, y, x + s / 8, y + s, p);
				break;
			}
			c.drawPath(path, p);
		}
		return Layer.createFromBitmap(b);
	}
}
