// Stand-in for the push client's notification API (outside code): builds, shows and clears the
// notifications of push messages, on the channel "push".
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.jpush.android.data.c;
import cn.jpush.android.util.z;

import java.util.HashMap;

public final class m {

	private static NotificationManager manager(Context context) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel("push") == null) {
			manager.createNotificationChannel(new NotificationChannel("push", "push", NotificationManager.IMPORTANCE_DEFAULT));
		}
		return manager;
	}

	/** The intent flags of an open action: 1 brings an open page to the front, else a new task. */
	public static int a(int type) {
		return type == 1 ? Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK : Intent.FLAG_ACTIVITY_NEW_TASK;
	}

	/** The id of a message's notification: kind 0 the message, 1 its download. */
	public static int a(c message, int kind) {
		return ((message.c == null ? 0 : message.c.hashCode()) & 0x3fffffff) + kind;
	}

	/** Clears a message's notification of that kind. */
	public static void a(Context context, c message, int kind) {
		manager(context).cancel(a(message, kind));
	}

	/** Clears the notification of a message by its id. */
	public static void a(Context context, String messageId) {
		manager(context).cancel(messageId.hashCode() & 0x3fffffff);
	}

	public static void a(Context context, int lost) {
		z.d("Push", lost + " messages lost");
	}

	public static void b(Context context, int messageId) {
		manager(context).cancel(messageId);
	}

	public static void a(Context context) {
		manager(context).cancelAll();
	}

	/** A message's notification; a click sends intent to the receiver or opens it as an activity. */
	public static Notification a(Context context, int id, Intent intent, c message, boolean banner,
			boolean toReceiver) {
		if (intent == null) {
			return null;
		}
		manager(context);
		PendingIntent pending = toReceiver
				? PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)
				: PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, "push")
				: new Notification.Builder(context);
		builder.setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(message.s)
				.setContentText(message.r).setContentIntent(pending).setAutoCancel(true)
				.setWhen(System.currentTimeMillis());
		if (banner) {
			builder.setPriority(Notification.PRIORITY_HIGH);
		}
		return builder.build();
	}

	/** Fills a notification built without a builder. */
	public static void a(Notification notification, Context context, String title, String message,
			PendingIntent intent) {
		notification.extras.putString(Notification.EXTRA_TITLE, title);
		notification.extras.putString(Notification.EXTRA_TEXT, message);
		notification.contentIntent = intent;
	}

	/** The ids of the app's resources of a type, by name; names it lacks are left out. */
	public static HashMap<String, Integer> a(String type, String[] names) {
		HashMap<String, Integer> ids = new HashMap<String, Integer>();
		try {
			Class<?> r = Class.forName(cn.jpush.android.e.packageName() + ".R$" + type);
			for (String name : names) {
				try {
					ids.put(name, r.getField(name).getInt(null));
				} catch (NoSuchFieldException ex) {
					// not in the app
				}
			}
		} catch (Exception ex) {
			z.d("Push", "no resources of type " + type);
		}
		return ids;
	}
}
