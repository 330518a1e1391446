// Plain stand-in for the push client's connection (the push server is not rebuilt here): a
// connection attempt finds no server and reports the failure to the service's handler (1002).
package cn.jpush.android.service;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class k implements Runnable {
	/** The id of the open connection, 0 when there is none. */
	public static final AtomicLong a = new AtomicLong();
	/** A request is being written. */
	public static final AtomicBoolean b = new AtomicBoolean();
	private final Context context;
	private final m handler;

	public k(Context context, m handler, boolean retry) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		a.set(0);
		handler.sendEmptyMessage(1002);
	}

	/** Closes the connection. */
	public void a() {
		a.set(0);
		b.set(false);
	}
}
