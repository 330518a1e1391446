/*
 * Restores full opacity and arms the three-second auto-hide again when the pulse animator is
 * cancelled; the other callbacks do nothing.
 */
package com.calvivio.shuowan.sdk.floatview;

import android.animation.Animator;

final class HideAnimatorListener implements Animator.AnimatorListener {
	private DraggableFloatIcon icon;

	HideAnimatorListener(DraggableFloatIcon icon) {
		this.icon = icon;
	}

	@Override
	public final void onAnimationStart(Animator animation) {
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
		// The pulse may have left alpha anywhere between 0 and 1.
		icon.layoutParams.alpha = 1.0f;
		icon.windowManager.updateViewLayout(icon, icon.layoutParams);
		icon.scheduleAutoHide();
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
	}
}
