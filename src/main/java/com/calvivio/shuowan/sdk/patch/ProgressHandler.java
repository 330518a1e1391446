/*
 * Applies each message's "percent" float, from 0 to 1, to VersionTool.view, which update must have
 * created first.
 */
package com.calvivio.shuowan.sdk.patch;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {

	private VersionTool tool;

	ProgressHandler(VersionTool versionTool) {
		tool = versionTool;
	}

	public final void handleMessage(Message message) {

		Bundle bundle = message.getData();
		float percent = bundle.getFloat("percent");

		tool.view.setProgress(percent);

	}
}
