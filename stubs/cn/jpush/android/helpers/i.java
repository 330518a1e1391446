// Stand-in for the push client's reports (outside code): what the client reports to the push
// server (message states, clicks, settings) is queued until a connection takes it.
package cn.jpush.android.helpers;

import android.content.Context;

import cn.jpush.android.util.z;

import java.util.ArrayList;
import java.util.List;

public final class i {
	/** The reports not yet sent, oldest first. */
	public static final List<String> queued = new ArrayList<String>();

	private static synchronized void queue(String report) {
		queued.add(report);
		z.b("PushReport", report);
	}

	/** A message reached a state: 1000 received, 1002 clicked, 1100 no action, … */
	public static void a(String messageId, int code, Context context) {
		queue(messageId + ":" + code);
	}

	public static void a(Context context, Object report) {
		if (report != null) {
			queue(String.valueOf(report));
		}
	}

	public static void a(Context context, boolean connect, String key, boolean always, boolean enabled) {
		queue("settings:" + connect + "," + key + "," + always + "," + enabled);
	}
}
