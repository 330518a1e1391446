/*
 * Slides the icon toward the left edge, x = 0, and moves the menu with it on each animation frame.
 */
package com.calvivio.shuowan.sdk.floatview;

import android.animation.ValueAnimator;

final class UndockUpdater implements ValueAnimator.AnimatorUpdateListener {
	private DraggableFloatIcon icon;

	UndockUpdater(DraggableFloatIcon icon) {
		this.icon = icon;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		// Each frame removes a fraction of the current x: x 400 and value 0.25 give 300, and value
		// 1 gives 0.
		icon.layoutParams.x = (int) (icon.layoutParams.x - (icon.layoutParams.x * value));
		DraggableFloatIcon.onPositionChanged(icon, icon.layoutParams.x);
		icon.windowManager.updateViewLayout(icon, icon.layoutParams);
		if (icon.listener != null) {
			icon.listener.updatePosition(icon.layoutParams.y, icon.layoutParams.x);
		}
	}
}
