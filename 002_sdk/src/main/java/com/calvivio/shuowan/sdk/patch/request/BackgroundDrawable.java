package com.calvivio.shuowan.sdk.patch.request;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

// The white rounded panel of the SDK's screens.
final class BackgroundDrawable extends Drawable {
	private final float radius;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	BackgroundDrawable(Context context) {
		radius = SdkUtils.dpToPx(context, 8);
		paint.setColor(0xffffffff);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawRoundRect(new RectF(getBounds()), radius, radius, paint);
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
		return PixelFormat.TRANSLUCENT;
	}
}
