package com.calvivio.shuowan.sdk.floatview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Fades the icon on message 1111 from HideTask; a touch on the icon restores it.
 */
final class AutoHideHandler extends Handler {
	/**
	 * Runs on the main looper because it updates the icon's window.
	 */
	private final DraggableFloatIcon icon;

	AutoHideHandler(DraggableFloatIcon icon) {
		super(Looper.getMainLooper());
		this.icon = icon;
	}

	@Override
	public void handleMessage(Message msg) {
		// windowManager is null after remove(), so a late 1111 message does nothing.
		if (msg.what == 1111 && icon.windowManager != null) {
			icon.setAlpha(0.5f);
			icon.windowManager.updateViewLayout(icon, icon.layoutParams);
		}
	}
}
