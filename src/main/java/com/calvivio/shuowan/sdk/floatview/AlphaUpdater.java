/*
 * Drives the icon window's alpha from the pulse animator, but keeps it fully opaque while the menu
 * is showing.
 */
package com.calvivio.shuowan.sdk.floatview;

import android.animation.ValueAnimator;

final class AlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
	private DraggableFloatIcon icon;

	AlphaUpdater(DraggableFloatIcon icon) {
		this.icon = icon;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		final float value = (Float) animation.getAnimatedValue();

		if (icon.menu.isShown()) {
			icon.layoutParams.alpha = 1.0f;
		} else {
			icon.layoutParams.alpha = value;
		}

		// Alpha lives in the window layout params, so each frame must be pushed to the window
		// manager.
		icon.windowManager.updateViewLayout(icon, icon.layoutParams);
	}
}
