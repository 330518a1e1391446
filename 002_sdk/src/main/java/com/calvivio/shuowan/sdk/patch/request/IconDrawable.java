package com.calvivio.shuowan.sdk.patch.request;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

// A round icon; type 0 is the account icon (green), any other type the password icon (orange).
final class IconDrawable extends Drawable {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	IconDrawable(Context context, int type) {
		paint.setColor(type == 0 ? 0xff0ed51a : 0xffff7f00);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(),
				Math.min(getBounds().width(), getBounds().height()) / 2f, paint);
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
