/*
 * Slides the icon toward the right edge, x = screenWidth - iconSize, and moves the menu with it on
 * each animation frame.
 */
package com.calvivio.shuowan.sdk.floatview;

import android.animation.ValueAnimator;

final class DockSlideUpdater implements ValueAnimator.AnimatorUpdateListener {
	private DraggableFloatIcon icon;

	DockSlideUpdater(DraggableFloatIcon icon) {
		this.icon = icon;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		int dockedX;
		// The gap is taken from the current x on each frame: screen 1080, icon 120, x 600 and
		// value 0.5 give 600 + 360 * 0.5 = 780, and value 1 lands on 960.
		dockedX = icon.screenWidth - icon.iconSize - icon.layoutParams.x;

		final float value = (Float) animation.getAnimatedValue();
		icon.layoutParams.x = (int) (icon.layoutParams.x + (dockedX * value));
		DraggableFloatIcon.onPositionChanged(icon, icon.layoutParams.x);

		icon.windowManager.updateViewLayout(icon, icon.layoutParams);
		if (icon.listener != null) {
			icon.listener.updatePosition(icon.layoutParams.y, icon.layoutParams.x);
		}
	}
}
