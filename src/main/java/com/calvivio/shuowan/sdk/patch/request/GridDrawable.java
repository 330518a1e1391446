/*
 * Draws a shape with its own radius at each corner and an inner fill set in by offset, so a band
 * of the outer color of width offset remains at the edges. Each corner comes from a rounded
 * rectangle two thirds of the canvas in each direction, anchored at that corner. The four overlap
 * across the middle third, so each rectangle's other rounded corners are covered and only the
 * anchored one shows. Sizes are read from the canvas on every draw, not from the drawable's
 * bounds, and one Paint and one RectF are reused for every rectangle.
 */
package com.calvivio.shuowan.sdk.patch.request;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

// Four overlapping rounded rectangles in the outer color, then the same shape inset by offset in the inner color.
final class GridDrawable extends Drawable {
   private final int color;
   /**
    * Band width in pixels. Only the edges lying on the canvas border move by it; the seams at one
    * and two thirds stay where they are.
    */
   private final int offset;
   /**
    * Each radius is used for both x and y of one rectangle, so all four of that rectangle's
    * corners share it.
    */
   private final float radiusBottomLeft;
   private final float radiusBottomRight;
   private final float radiusTopLeft;
   private final float radiusTopRight;
   /**
    * Fills the inset copy, which is drawn last and so lies on top of the outer color.
    */
   private final int shadowColor;
   private Paint paint = new Paint();
   private RectF rect = new RectF();

   GridDrawable(int color, float radiusTopLeft, float radiusTopRight, float radiusBottomLeft, float radiusBottomRight, int shadowColor, int offset) {
      this.color = color;
      this.radiusTopLeft = radiusTopLeft;
      this.radiusTopRight = radiusTopRight;
      this.radiusBottomLeft = radiusBottomLeft;
      this.radiusBottomRight = radiusBottomRight;
      this.shadowColor = shadowColor;
      this.offset = offset;
   }

   @Override
   public final void draw(Canvas canvas) {
      int width = canvas.getWidth();
      int height = canvas.getHeight();
      this.paint.setAntiAlias(true);
      this.paint.setColor(this.color);
      this.rect.left = 0.0F;
      // Example: for a 90 by 60 canvas this rectangle spans x 0..60 and y 0..40, and the next
      // spans x 30..90, overlapping in x 30..60.
      this.rect.right = width / 1.5F;
      this.rect.top = 0.0F;
      this.rect.bottom = height / 1.5F;
      canvas.drawRoundRect(this.rect, this.radiusTopLeft, this.radiusTopLeft, this.paint);
      // width / 3 is integer division, so for width 100 the left edge is 33 while width / 1.5F is
      // about 66.7; the overlap still covers the middle.
      this.rect.left = width / 3;
      this.rect.right = width;
      this.rect.top = 0.0F;
      this.rect.bottom = height / 1.5F;
      canvas.drawRoundRect(this.rect, this.radiusTopRight, this.radiusTopRight, this.paint);
      this.rect.left = 0.0F;
      this.rect.right = width / 1.5F;
      this.rect.top = height / 3.0F;
      this.rect.bottom = height;
      canvas.drawRoundRect(this.rect, this.radiusBottomLeft, this.radiusBottomLeft, this.paint);
      this.rect.left = width / 3;
      this.rect.right = width;
      this.rect.top = height / 3;
      this.rect.bottom = height;
      canvas.drawRoundRect(this.rect, this.radiusBottomRight, this.radiusBottomRight, this.paint);
      // The second pass repeats the same four rectangles, moving only their outer edges in by
      // offset.
      this.paint.setColor(this.shadowColor);
      this.rect.left = this.offset;
      this.rect.right = width / 1.5F;
      this.rect.top = this.offset;
      this.rect.bottom = height / 1.5F;
      canvas.drawRoundRect(this.rect, this.radiusTopLeft, this.radiusTopLeft, this.paint);
      this.rect.left = width / 3;
      this.rect.right = width - this.offset;
      this.rect.top = this.offset;
      this.rect.bottom = height / 1.5F;
      canvas.drawRoundRect(this.rect, this.radiusTopRight, this.radiusTopRight, this.paint);
      this.rect.left = this.offset;
      this.rect.right = width / 1.5F;
      this.rect.top = height / 3.0F;
      this.rect.bottom = height - this.offset;
      canvas.drawRoundRect(this.rect, this.radiusBottomLeft, this.radiusBottomLeft, this.paint);
      this.rect.left = width / 3.0F;
      this.rect.right = width - this.offset;
      this.rect.top = height / 3.0F;
      this.rect.bottom = height - this.offset;
      canvas.drawRoundRect(this.rect, this.radiusBottomRight, this.radiusBottomRight, this.paint);
   }

   @Override
   public final int getOpacity() {
      // 0 is PixelFormat.UNKNOWN, so no opacity is promised to the framework.
      return 0;
   }

   /**
    * Alpha has no effect; both colors are drawn exactly as given.
    */
   @Override
   public final void setAlpha(int alpha) {
   }

   /**
    * Color filters have no effect either.
    */
   @Override
   public final void setColorFilter(ColorFilter filter) {
   }
}
