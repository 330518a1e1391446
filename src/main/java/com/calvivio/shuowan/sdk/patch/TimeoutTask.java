package com.calvivio.shuowan.sdk.patch;

import java.util.TimerTask;

/**
 * Ends the wait for the silent login: after it fires, late results no longer dispatch.
 */
final class TimeoutTask extends TimerTask {
	private final VersionTool tool;

	TimeoutTask(VersionTool tool) {
		this.tool = tool;
	}

	@Override
	public void run() {
		// the only task of its timer: the timer's thread ends with it
		tool.timer.cancel();
		// Whichever runs first, this task or LoginResultCallback, sets dispatch. This task sends
		// message 4 only if it gets there first.
		if (!tool.dispatch) {
			tool.dispatch = true;
			if (tool.handler != null) {
				tool.handler.sendEmptyMessage(4);
			}
		}
	}
}
