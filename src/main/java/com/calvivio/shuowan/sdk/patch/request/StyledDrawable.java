/*
 * Draws a rounded rectangle. When strokeWidth is positive it first fills the whole bounds in
 * strokeColor, then fills the bounds inset by strokeWidth in the background color, so the stroke
 * shows only as a border. Alpha and color filter go to the single shared paint.
 */
package com.calvivio.shuowan.sdk.patch.request;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

// A rounded rectangle in the background color, with a border of strokeWidth in strokeColor.
class StyledDrawable extends Drawable {
	private final int strokeColor;
	private final float radius;
	private final int backgroundColor;
	private final int strokeWidth;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	StyledDrawable(int strokeColor, float radius, int backgroundColor, int strokeWidth) {
		this.strokeColor = strokeColor;
		this.radius = radius;
		this.backgroundColor = backgroundColor;
		this.strokeWidth = strokeWidth;
	}

	@Override
	public void draw(Canvas canvas) {
		// The rect is reset from the bounds on each draw, because the inset below shrinks it.
		rect.set(getBounds());
		if (strokeWidth > 0) {
			paint.setColor(strokeColor);
			canvas.drawRoundRect(rect, radius, radius, paint);
			// Bounds of 100 by 40 with strokeWidth 2 leave an inner 96 by 36, drawn with the same
			// radius.
			rect.inset(strokeWidth, strokeWidth);
		}
		paint.setColor(backgroundColor);
		canvas.drawRoundRect(rect, radius, radius, paint);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		// Translucent is reported for every color given.
		return PixelFormat.TRANSLUCENT;
	}
}
