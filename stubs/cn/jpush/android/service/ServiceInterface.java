// Stand-in for the push client's service interface (outside code): starts the client's own
// services by explicit intent, and keeps whether the app stopped push.
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.data.c;

public final class ServiceInterface {

	private static void start(Context context, String action) {
		Intent intent = new Intent(context, PushService.class);
		if (action != null) {
			intent.setAction(action);
		}
		context.startService(intent);
	}

	/** Hands a message's download to the download service. */
	public static void a(Context context, c message) {
		context.startService(new Intent(context, DownloadService.class).putExtra(DownloadService.strings[2], message));
	}

	public static void b(Context context) {
		start(context, null);
	}

	/** Push runs again: it is no longer stopped. */
	public static void b(Context context, boolean running) {
		context.getSharedPreferences("push_config", Context.MODE_PRIVATE).edit().putBoolean("push_stopped", !running)
				.commit();
	}

	/** Starts the service after a delay. */
	public static void c(final Context context, int delayMillis) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				b(context);
			}
		}, delayMillis);
	}

	/** The connection may be made. */
	public static boolean d(Context context) {
		return !e(context) && cn.jpush.android.util.a.b(context);
	}

	/** The app stopped push. */
	public static boolean e(Context context) {
		return context.getSharedPreferences("push_config", Context.MODE_PRIVATE).getBoolean("push_stopped", false);
	}

	/** The network came: the service checks its connection. */
	public static void f(Context context) {
		start(context, PushService.strings[60]);
	}

	/** The network went: the service learns it. */
	public static void g(Context context) {
		start(context, PushService.strings[60]);
	}
}
