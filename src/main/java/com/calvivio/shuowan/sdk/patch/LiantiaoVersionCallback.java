/*
 * Handles the secondary version check that VersionCheckCallback triggers when this app's package
 * is listed. A newer JSON version than SDKVersion sends message 1 and starts the patch download,
 * and any other version goes to initGameUpdate.
 */
package com.calvivio.shuowan.sdk.patch;

import android.util.Log;

import com.calvivio.shuowan.sdk.patch.http.HttpResponseHandler;

import org.json.JSONObject;

final class LiantiaoVersionCallback extends HttpResponseHandler {

	private VersionTool tool;

	LiantiaoVersionCallback(VersionTool versionTool) {
		tool = versionTool;
	}

	public final void onSuccess(byte[] data) {

		if (tool.dispatch) {
			tool.initGameUpdate();
			return;
		}

		String result = new String(data);

		String new_version = "";
		String url = "";

		try {
			JSONObject jSONObject = new JSONObject(result);
			new_version = jSONObject.getString("version");
			url = jSONObject.getString("url");
			if (VersionTool.compareVersions(new_version, SDKVersion.VERSION_NAME()) > 0) {

				Log.e("playhubSDK", "update-->new_version:" + new_version + "--current_version:" + SDKVersion.VERSION_NAME());

				if (tool.handler != null) {
					tool.handler.sendEmptyMessage(1);
				}

				tool.update(url);

			} else {
				tool.initGameUpdate();
			}

		} catch (Exception e) {
			// A missing key or bad JSON also lands here, and unlike in VersionCheckCallback it
			// sends message 4.
			tool.initGameUpdate();
			if (tool.handler != null) {
				tool.handler.sendEmptyMessage(4);
			}
		}
	}

}
