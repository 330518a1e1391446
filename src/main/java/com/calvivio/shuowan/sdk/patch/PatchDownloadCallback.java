/*
 * Reports the progress of a patch download to two handlers. mHandler always receives the
 * percentage for the ProgressView, and the caller's optional handler receives text and completion
 * messages. When the download succeeds, the file at apkPath is copied to patchPath.
 * VersionTool.update creates the view before it builds this callback, so the view is set whenever
 * these methods run.
 */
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
	private final String patchPath;

	PatchDownloadCallback(VersionTool versionTool, String apkPath, String patchPath) {
		tool = versionTool;
		this.apkPath = apkPath;
		this.patchPath = patchPath;
	}

	public final void onProgress(long totalSize, long downloadedSize) {
		// Fraction from 0 to 1, for example 512 of 2048 bytes gives 0.25.
		float percent = ((float) downloadedSize) / totalSize;

		// This is sent even without a caller handler, because ProgressHandler applies it to
		// tool.view.
		Message progressMessage = tool.mHandler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putFloat("percent", percent);
		progressMessage.setData(bundle);
		tool.mHandler.sendMessage(progressMessage);

		if (tool.handler != null) {

			// Both sizes are formatted for display and joined as downloaded/total, then sent as
			// message 2 under the key text.
			String total = Formatter.formatFileSize(tool.context, totalSize);
			String downloaded = Formatter.formatFileSize(tool.context, downloadedSize);
			String progress = downloaded + "/" + total;
			Message textMessage = tool.handler.obtainMessage();
			textMessage.what = 2;
			Bundle textBundle = new Bundle();
			textBundle.putString("text", progress);
			textMessage.setData(textBundle);

			tool.handler.sendMessage(textMessage);
		}

	}

	public final void onFailure(String response) {
		Log.e("playhubSDK", "update error:" + response);
		// The bar is filled and the failure text is sent as message 0 only when a caller handler
		// exists.
		if (tool.handler != null) {

			Message progressMessage = tool.mHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putFloat("percent", 1f);
			progressMessage.setData(bundle);
			tool.mHandler.sendMessage(progressMessage);

			Bundle textBundle = new Bundle();
			textBundle.putString("msg", "更新失败，请重新启动");

			Message textMessage = tool.handler.obtainMessage();
			textMessage.setData(textBundle);
			textMessage.what = 0;

			tool.handler.sendMessage(textMessage);
		}

	}

	public final void onDownloaded(byte[] data) {

		Log.e("playhubSDK", "update success:" + apkPath);
		Message progressMessage = tool.mHandler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putFloat("percent", 1f);
		progressMessage.setData(bundle);
		tool.mHandler.sendMessage(progressMessage);
		
		// The file downloaded into the getDir patch directory is copied to files/patch/patch.jar.
		FileUtils.copyFile(new File(apkPath), new File(patchPath));
		tool.view.setProgress(1.0f);
		if (tool.handler != null) {

			Bundle textBundle = new Bundle();
			Message textMessage = tool.handler.obtainMessage();
			textMessage.setData(textBundle);
			// Message 0 with an empty bundle, so no msg text, which sets it apart from the failure
			// message.
			textMessage.what = 0;

			tool.handler.sendMessage(textMessage);
		}

	}

}
