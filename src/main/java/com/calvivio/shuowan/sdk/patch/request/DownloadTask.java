/*
 * Downloads the url on a background thread into a file named after the app's package in
 * PathConfig.downloadPath, then reports to the listener on the main thread either the file's
 * absolute path or a failure text.
 */
package com.calvivio.shuowan.sdk.patch.request;

import android.content.Context;
import android.os.AsyncTask;

import com.calvivio.shuowan.sdk.config.PathConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the game's new apk into PathConfig.downloadPath; the listener gets the file's path.
 */
final class DownloadTask extends AsyncTask<Void, Void, String> {
	private final Context context = TaskLauncher.context;
	private final String url;
	private final TaskCallback listener;

	DownloadTask(String url, TaskCallback listener) {
		this.url = url;
		this.listener = listener;
	}

	@Override
	protected String doInBackground(Void... v) {
		// Every download uses the same name, so a new one overwrites the last file.
		File file = new File(PathConfig.downloadPath, context.getPackageName() + ".apk");
		file.getParentFile().mkdirs();
		try {
			InputStream in = new URL(url).openStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			out.close();
			in.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the partial file is deleted, and null tells onPostExecute to report
			// failure.
			file.delete();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String path) {
		if (listener != null) {
			listener.onResult(path != null, path == null ? "下载失败" : path);
		}
	}
}
