/*
 * Saves the icon's position to preferences when the slide to the left edge finishes, so the icon's
 * constructor restores it next time.
 */
package com.calvivio.shuowan.sdk.floatview;

import android.animation.Animator;

import com.calvivio.shuowan.sdk.patch.request.SdkUtils;

final class UndockEndListener implements Animator.AnimatorListener {
	private DraggableFloatIcon icon;

	UndockEndListener(DraggableFloatIcon icon) {
		this.icon = icon;
	}

	@Override
	public final void onAnimationStart(Animator animation) {
	}

	/**
	 * Android also calls onAnimationEnd after a cancel, so a slide that is cut short still saves
	 * wherever the icon stopped.
	 */
	@Override
	public final void onAnimationEnd(Animator animation) {
        // 记录
        SdkUtils.putIntPref(icon.getContext(), "shuowan_config", "float_x", icon.layoutParams.x);
        SdkUtils.putIntPref(icon.getContext(), "shuowan_config", "float_y", icon.layoutParams.y);
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
	}
}
