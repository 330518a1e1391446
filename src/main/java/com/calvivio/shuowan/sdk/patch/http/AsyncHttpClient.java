/*
 * Runs every request on a new thread through HttpURLConnection and posts its outcome to a shared
 * main-thread Handler, so HttpResponseHandler callbacks always run on the main thread. A request
 * uses GET without params and POST with form-encoded params. A download also writes the body to
 * localPath and posts progress after each chunk. Non-download replies may go into a static cache
 * keyed by method, url and params, and an unexpired entry is returned without a network call. A
 * non-200 status, a timeout or any other exception arrives as onFailure with text describing it.
 */
package com.calvivio.shuowan.sdk.patch.http;

import android.os.Handler;
import android.os.Looper;

import com.calvivio.shuowan.sdk.patch.request.SdkUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A small asynchronous HTTP client: each call runs on its own thread and reports to its handler on
 * the main thread. Replies are kept for RequestConfig.cacheMinutes.
 */
public class AsyncHttpClient {
	/**
	 * 30 s, used for both the connect and the read timeout.
	 */
	private static final int TIMEOUT = 30000;
	/**
	 * Static, so every client shares it whatever its config. Each access is inside
	 * synchronized(cache).
	 */
	private static final Map<String, CacheEntry> cache = new HashMap<String, CacheEntry>();
	private static Handler mainHandler;
	private final RequestConfig config;

	public AsyncHttpClient(RequestConfig config) {
		this.config = config;
	}

	/** Must run once on the main thread before the first call. */
	public static void prepare() {
		// The handler is bound to the main looper explicitly, so it posts to the main thread
		// whichever thread calls this.
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
	}

	public void request(String url, RequestParams params, HttpResponseHandler handler) {
		// Null params choose GET; any params choose POST.
		start(params == null ? "GET" : "POST", url, params, null, handler);
	}

	public void download(String localPath, String url, HttpResponseHandler handler) {
		start("GET", url, null, localPath, handler);
	}

	public void get(String url, HttpResponseHandler handler) {
		start("GET", url, null, null, handler);
	}

	public void post(String url, RequestParams params, HttpResponseHandler handler) {
		start("POST", url, params, null, handler);
	}

	public void send(String url, RequestParams params, HttpResponseHandler handler) {
		start("POST", url, params, null, handler);
	}

	private void start(final String method, final String url, final RequestParams params,
			final String localPath, final HttpResponseHandler handler) {
		// Runs on the calling thread, so mainHandler exists before the worker can deliver.
		prepare();
		new Thread(new Runnable() {
			@Override
			public void run() {
				execute(method, url, params, localPath, handler);
			}
		}).start();
	}

	private void execute(String method, String url, RequestParams params, String localPath,
			final HttpResponseHandler handler) {
		String key = method + " " + url + "?" + params;
		synchronized (cache) {
			CacheEntry entry = cache.get(key);
			// Downloads never read the cache, and an expired entry falls through to the network.
			if (localPath == null && entry != null && entry.expiry > System.currentTimeMillis()) {
				// A cache hit is delivered as onSuccess.
				deliver(handler, entry.data, false, null);
				return;
			}
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod(method);
			// The body is RequestParams' form text, encoded as UTF-8.
			if (params != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(params.toString().getBytes("UTF-8"));
				out.close();
			}
			int code = conn.getResponseCode();
			// Only 200 counts as a success. A 304 or 206, for example, arrives as "http status
			// 304".
			if (code != HttpURLConnection.HTTP_OK) {
				deliver(handler, null, false, "http status " + code);
				return;
			}
			// This is -1 when the server sends no length, and it reaches onProgress as the total.
			long total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			// Even a download is buffered whole in memory, so onDownloaded receives all the bytes.
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			OutputStream file = null;
			if (localPath != null) {
				new File(localPath).getParentFile().mkdirs();
				file = new FileOutputStream(localPath);
			}
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				body.write(buf, 0, len);
				if (file != null) {
					file.write(buf, 0, len);
					// Progress is the running total after each read of at most 4096 bytes, for
					// example 4096, 8192, then 10000 for a 10000-byte file.
					progress(handler, total, body.size());
				}
			}
			in.close();
			if (file != null) {
				file.close();
			}
			Map<String, String> headers = new HashMap<String, String>();
			for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
				// HttpURLConnection lists the status line under a null key, which is skipped. Only
				// the first value of each header is kept.
				if (h.getKey() != null) {
					headers.put(h.getKey(), h.getValue().get(0));
				}
			}
			NetworkResponse response = new NetworkResponse(body.toByteArray(), headers);
			// Only non-download replies are cached, only when cacheMinutes is above 0, and only
			// when buildCacheEntry returns an entry.
			if (localPath == null && config.cacheMinutes > 0) {
				CacheEntry entry = SdkUtils.buildCacheEntry(config, response);
				if (entry != null) {
					synchronized (cache) {
						cache.put(key, entry);
					}
				}
			}
			// The downloaded flag makes the reply go to onDownloaded instead of onSuccess.
			deliver(handler, response.data, localPath != null, null);
		} catch (SocketTimeoutException e) {
			// Caught before the general Exception, so timeouts carry the "timeout: " prefix.
			deliver(handler, null, false, "timeout: " + e.getMessage());
		} catch (Exception e) {
			// String.valueOf gives the exception's class name followed by its message.
			deliver(handler, null, false, String.valueOf(e));
		} finally {
			// The connection is released on every path that opened it.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Posted per chunk, so progress callbacks run on the main thread in order.
	 */
	private static void progress(final HttpResponseHandler handler, final long total, final long done) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				handler.onProgress(total, done);
			}
		});
	}

	private static void deliver(final HttpResponseHandler handler, final byte[] data,
			final boolean downloaded, final String error) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// An error takes precedence over the downloaded flag.
				if (error != null) {
					handler.onFailure(error);
				} else if (downloaded) {
					handler.onDownloaded(data);
				} else {
					handler.onSuccess(data);
				}
			}
		});
	}
}
