/*
 * Receives the result of the async task started by initGameUpdate. Success opens SDKActivity with
 * the extras a=d, type2=gameUpdate and the result json. Failure deletes the files in the download
 * directory whose names start with this app's package name and end in .apk.
 */
package com.calvivio.shuowan.sdk.patch;

import android.content.Intent;

import com.calvivio.shuowan.sdk.SDKActivity;
import com.calvivio.shuowan.sdk.config.PathConfig;
import com.calvivio.shuowan.sdk.patch.request.ResultCallback;

import java.io.File;

final class UpdateResultCallback implements ResultCallback {

	private VersionTool tool;

	UpdateResultCallback(VersionTool versionTool) {
		tool = versionTool;
	}

	public final void callback(boolean success, String msg, String json) {
		if (success) {
			Intent intent = new Intent(tool.context, SDKActivity.class);
			intent.putExtra("a", "d");
			intent.putExtra("type2", "gameUpdate");
			intent.putExtra("json", json);
			// This flag lets the start work even when tool.context is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			tool.context.startActivity(intent);
		} else {
			// 删除本应用已下载的apk文件
			File dir = new File(PathConfig.downloadPath);
			if (dir.exists()) {
				File[] files = dir.listFiles();
				// listFiles returns null if the path is not a readable directory.
				if (files != null && files.length != 0) {
					String appName = tool.context.getPackageName();
					for (File pkgFile : files) {
						String fileName = pkgFile.getName();
						if (!fileName.startsWith(appName)
								|| !fileName.endsWith(".apk"))
							continue;
						pkgFile.delete();
					}
				}
			}
		}
	}

}
