// Plain stand-in for the push client's request thread (the push server is not rebuilt here): it
// keeps the requests to send until a connection comes, and drops each at its timeout.
package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;

public final class n extends HandlerThread {
	private final List<Object> pending = new ArrayList<Object>();
	private final Handler handler;
	private boolean connected;

	public n(Context context, m serviceHandler) {
		super("push-requests");
		start();
		handler = new Handler(getLooper());
	}

	/** Connected: what waits is handed to the connection. */
	public synchronized void a() {
		connected = true;
		cn.jpush.android.util.z.b("Push", pending.size() + " requests sent");
		pending.clear();
	}

	public synchronized void b() {
		connected = false;
	}

	public synchronized void a(final Object request, int timeoutMillis) {
		if (connected) {
			cn.jpush.android.util.z.b("Push", "request sent");
			return;
		}
		pending.add(request);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				synchronized (n.this) {
					pending.remove(request);
				}
			}
		}, timeoutMillis);
	}
}
