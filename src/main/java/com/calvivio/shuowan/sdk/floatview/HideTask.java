/*
 * Runs on the auto-hide timer's thread and posts 1111 to the icon's handler unless the menu shows.
 */
package com.calvivio.shuowan.sdk.floatview;

import java.util.TimerTask;

final class HideTask extends TimerTask {
	private DraggableFloatIcon icon;

	HideTask(DraggableFloatIcon icon) {
		this.icon = icon;
	}

	@Override
	public final void run() {
		if (!icon.menu.isShown()) {
			icon.handler.sendEmptyMessage(1111);
		}
	}
}
