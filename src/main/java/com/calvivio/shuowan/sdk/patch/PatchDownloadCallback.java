package com.calvivio.shuowan.sdk.patch;

import android.os.Bundle;
import android.os.Message;
import android.text.format.Formatter;
import android.util.Log;

import com.calvivio.shuowan.sdk.patch.http.HttpResponseHandler;
import com.calvivio.shuowan.sdk.patch.request.FileUtils;

import java.io.File;

final class PatchDownloadCallback extends HttpResponseHandler {

	private VersionTool tool;
	private final String apkPath;
	private final String path2;

	PatchDownloadCallback(VersionTool versionTool, String apkPath, String path2) {
		tool = versionTool;
		this.apkPath = apkPath;
		this.path2 = path2;
	}

	public final void onProgress(long totalSize, long downloadedSize) {
		float percent = ((float) downloadedSize) / totalSize;

		Message message = tool.mHandler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putFloat("percent", percent);
		message.setData(bundle);
		tool.mHandler.sendMessage(message);

		if (tool.handler != null) {

			String total = Formatter.formatFileSize(tool.context, totalSize);
			String downloaded = Formatter.formatFileSize(tool.context, downloadedSize);
			String progress = downloaded + "/" + total;
			Message message1 = tool.handler.obtainMessage();
			message1.what = 2;
			Bundle b = new Bundle();
			b.putString("text", progress);
			message1.setData(b);

			tool.handler.sendMessage(message1);
		}

	}

	public final void onFailure(String response) {
		Log.e("playhubSDK", "update error:" + response);
		if (tool.handler != null) {

			Message message1 = tool.mHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putFloat("percent", 1f);
			message1.setData(bundle);
			tool.mHandler.sendMessage(message1);

			Bundle bundle2 = new Bundle();
			bundle2.putString("msg", "更新失败，请重新启动");

			Message message = tool.handler.obtainMessage();
			message.setData(bundle2);
			message.what = 0;

			tool.handler.sendMessage(message);
		}

	}

	public final void onDownloaded(byte[] data) {

		Log.e("playhubSDK", "update success:" + apkPath);
		Message message = tool.mHandler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putFloat("percent", 1f);
		message.setData(bundle);
		tool.mHandler.sendMessage(message);
		
		FileUtils.copyFile(new File(apkPath), new File(path2));
		tool.view.setProgress(1.0f);
		if (tool.handler != null) {

			Bundle bundle2 = new Bundle();
			Message message1 = tool.handler.obtainMessage();
			message1.setData(bundle2);
			message1.what = 0;

			tool.handler.sendMessage(message1);
		}

	}

}
