/*
 * Draws a coupon row's round-cornered check box as stacked rounded rectangles, and holds its
 * checked and active flags. setChecked and setActive repaint only when a flag actually changes.
 * onDraw picks one of three looks from the two flags: an inactiveColor outline when inactive, an
 * activeColor outline when active and unchecked, and that outline plus a filled inner square when
 * active and checked. Stroke width and corner radius come from the owning CouponItemView through
 * getPixelWith720.
 */
package com.calvivio.shuowan.sdk.pay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

final class CheckIndicator extends View {

	/**
	 * Used only for getPixelWith720, which gives the stroke width and the corner radius.
	 */
	private CouponItemView owner;

	/**
	 * One rectangle is reused for every layer in onDraw, so drawing allocates nothing.
	 */
	private RectF bounds;
	private int strokeWidth;
	/**
	 * Starts true, so a new indicator draws in activeColor until setActive(false) is called.
	 */
	private boolean active = true;
	private boolean checked;
	private Paint paint;
	private int activeColor = 0xFFFF7F00;
	private int inactiveColor = 0xFFCCCCCC;

	public CheckIndicator(CouponItemView owner, Context context) {
		super(context);
		this.owner = owner;

		strokeWidth = owner.getPixelWith720(3);
		bounds = new RectF();
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	public final void setChecked(boolean checked) {
		if (this.checked != checked) {
			this.checked = checked;
			invalidate();
		}
	}

	public final boolean isChecked() {
		return this.checked;
	}

	public final void setActive(boolean active) {
		if (this.active != active) {
			this.active = active;
			invalidate();
		}
	}

	public final boolean isActive() {
		return this.active;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// Each look paints a full-size rectangle, then paints 0xFFFFFFFF inset by strokeWidth,
		// which leaves a ring. The checked look adds a third rectangle inset by three strokes.
		// With strokeWidth 3 on a 36 px view, the layers span 0–36, 3–33 and 9–27.
		if (active) {
			paint.setColor(activeColor);

			if (checked) {
				bounds.left = 0;
				bounds.top = 0;
				bounds.right = canvas.getWidth();
				bounds.bottom = canvas.getHeight();
				canvas.drawRoundRect(bounds, owner.getPixelWith720(2),
						owner.getPixelWith720(2), paint);

				paint.setColor(0xFFFFFFFF);
				bounds.left = strokeWidth;
				bounds.top = strokeWidth;
				bounds.right = canvas.getWidth() - strokeWidth;
				bounds.bottom = canvas.getHeight() - strokeWidth;
				canvas.drawRoundRect(bounds, owner.getPixelWith720(2),
						owner.getPixelWith720(2), paint);

				paint.setColor(activeColor);
				bounds.left = strokeWidth * 3;
				bounds.top = strokeWidth * 3;
				bounds.right = canvas.getWidth() - strokeWidth * 3;
				bounds.bottom = canvas.getHeight() - strokeWidth * 3;
				canvas.drawRoundRect(bounds, owner.getPixelWith720(2),
						owner.getPixelWith720(2), paint);
			} else {
				bounds.left = 0;
				bounds.top = 0;
				bounds.right = canvas.getWidth();
				bounds.bottom = canvas.getHeight();
				canvas.drawRoundRect(bounds, owner.getPixelWith720(2),
						owner.getPixelWith720(2), paint);

				paint.setColor(0xFFFFFFFF);
				bounds.left = strokeWidth;
				bounds.top = strokeWidth;
				bounds.right = canvas.getWidth() - strokeWidth;
				bounds.bottom = canvas.getHeight() - strokeWidth;
				canvas.drawRoundRect(bounds, owner.getPixelWith720(2),
						owner.getPixelWith720(2), paint);
			}
		} else {
			paint.setColor(inactiveColor);
			bounds.left = 0;
			bounds.top = 0;
			bounds.right = canvas.getWidth();
			bounds.bottom = canvas.getHeight();
			canvas.drawRoundRect(bounds, owner.getPixelWith720(2),
					owner.getPixelWith720(2), paint);

			paint.setColor(0xFFFFFFFF);
			bounds.left = strokeWidth;
			bounds.top = strokeWidth;
			bounds.right = canvas.getWidth() - strokeWidth;
			bounds.bottom = canvas.getHeight() - strokeWidth;
			canvas.drawRoundRect(bounds, owner.getPixelWith720(2),
					owner.getPixelWith720(2), paint);
		}
		super.onDraw(canvas);
	}
}
