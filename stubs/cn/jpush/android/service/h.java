// Stand-in for the push client's local notifications (outside code): the app's own scheduled
// notifications, shown once their time has come.
package cn.jpush.android.service;

import android.app.NotificationManager;
import android.content.Context;

import cn.jpush.android.data.JPushLocalNotification;
import cn.jpush.android.data.c;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class h {
	private static h instance;
	private final Map<Long, JPushLocalNotification> scheduled = new LinkedHashMap<Long, JPushLocalNotification>();

	public static synchronized h a(Context context) {
		if (instance == null) {
			instance = new h();
		}
		return instance;
	}

	public synchronized void a(Context context, JPushLocalNotification notification) {
		scheduled.put(notification.notificationId, notification);
		d(context);
	}

	public synchronized void a(Context context, long notificationId) {
		scheduled.remove(notificationId);
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel((int) notificationId);
	}

	public synchronized void b(Context context) {
		for (Long id : scheduled.keySet()) {
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id.intValue());
		}
		scheduled.clear();
	}

	/** Shows those whose time has come. */
	public synchronized void d(Context context) {
		Iterator<JPushLocalNotification> it = scheduled.values().iterator();
		while (it.hasNext()) {
			JPushLocalNotification local = it.next();
			if (local.broadcastTime <= System.currentTimeMillis()) {
				c message = new c();
				message.s = local.title;
				message.r = local.content;
				((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(
						(int) local.notificationId, cn.jpush.android.api.m.a(context, (int) local.notificationId,
								cn.jpush.android.util.a.a(context, message, true), message, false, false));
				it.remove();
			}
		}
	}
}
