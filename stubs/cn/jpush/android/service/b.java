// Stand-in for the push client's downloader (outside code): downloads a message's file (from u to
// P or I) as soon as it is made. Results: 0 done, 1 network failure, 2 no file to write, 3 no url.
package cn.jpush.android.service;

import android.os.Bundle;

import cn.jpush.android.data.c;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class b {
	/** The network is connected. */
	public static boolean b = true;

	/** Network failures may be retried. */
	public static boolean a(int result) {
		return result == 1;
	}

	public b(DownloadService service, c task, Bundle state, e listener, int timeoutMillis) {
		listener.done(task, listener.completed ? 0 : download(task, listener, timeoutMillis));
	}

	private static int download(c task, e listener, int timeoutMillis) {
		String path = task.a() ? ((cn.jpush.android.data.i) task).P : task.b() ? ((cn.jpush.android.data.s) task).I : null;
		if (task.u == null) {
			return 3;
		}
		if (path == null) {
			return 2;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(task.u).openConnection();
			conn.setConnectTimeout(timeoutMillis);
			conn.setReadTimeout(timeoutMillis);
			long total = conn.getContentLength();
			new File(path).getParentFile().mkdirs();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(path);
			byte[] buf = new byte[8192];
			long done = 0;
			for (int len; (len = in.read(buf)) != -1;) {
				out.write(buf, 0, len);
				done += len;
				listener.progress(done, total);
			}
			out.close();
			in.close();
			return 0;
		} catch (Exception ex) {
			return 1;
		}
	}
}
