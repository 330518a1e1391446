/*
 * Draws a green bar from the left padding whose length is the progress fraction of the width left
 * between the left and right paddings. It runs from the top padding down to the height less the
 * bottom padding.
 */
package com.calvivio.shuowan.sdk.patch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A download bar: the part done (0 to 1) is filled in green inside the paddings.
 */
public class ProgressView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int left, right, top, bottom;
	private float progress;

	public ProgressView(Context context) {
		super(context);
		paint.setColor(0xff0ed51a);
	}

	/**
	 * The padding setters do not invalidate, so they show at the next draw.
	 */
	public void setLeftPadding(int value) {
		left = value;
	}

	public void setRightPadding(int value) {
		right = value;
	}

	public void setTopPadding(int value) {
		top = value;
	}

	public void setBottomPadding(int value) {
		bottom = value;
	}

	public void setProgress(float progress) {
		// Clamped to 0..1: 1.5 becomes 1 and -0.2 becomes 0.
		this.progress = Math.max(0f, Math.min(1f, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float width = getWidth() - left - right;
		// Width 300 with paddings 10 and 10 at progress 0.5 fills from 10 to 150.
		canvas.drawRect(left, top, left + width * progress, getHeight() - bottom, paint);
	}
}
