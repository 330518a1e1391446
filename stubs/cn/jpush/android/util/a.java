// Stand-in for the push client's Android helpers (outside code): opening what messages point at,
// the network, notifications, and the wake lock that covers a command.
package cn.jpush.android.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.PowerManager;

import cn.jpush.android.data.c;
import cn.jpush.android.service.AlarmReceiver;

import java.io.File;

public final class a {
	private static PowerManager.WakeLock wakeLock;

	/** Opens an action of a push page. */
	public static void a(Activity activity, String actionId, String type, int flags) {
		Intent intent = new Intent(actionId);
		if (!ai.a(type)) {
			intent.setType(type);
		}
		intent.addFlags(flags);
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			z.e("Push", "no activity for " + actionId);
		}
	}

	/** The app's own page for a message, which gets the message. */
	public static Intent a(Context context, c message, boolean newTask) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (intent == null) {
			intent = new Intent();
		}
		intent.putExtra("message", message);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/** Opens a notification's action; false when nothing takes it. */
	public static boolean a(Context context, String data, String actionId) {
		try {
			context.startActivity(new Intent(actionId).putExtra("data", data).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Whether a receiver of the app takes the action. */
	public static boolean a(Context context, String action, boolean inApp) {
		Intent intent = new Intent(action);
		if (inApp) {
			intent.setPackage(context.getPackageName());
		}
		return !context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty();
	}

	public static void a(Context context, boolean connected) {
		context.getSharedPreferences("push_config", Context.MODE_PRIVATE).edit().putBoolean("network", connected)
				.commit();
	}

	public static synchronized void k(Context context) {
		if (wakeLock == null) {
			wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
					.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "push:command");
		}
		wakeLock.acquire(10000);
	}

	public static synchronized void b() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	public static boolean b(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Opens a message's own page. */
	public static void b(Context context, c message) {
		context.startActivity(a(context, message, true));
	}

	/** Opens a web page. */
	public static void b(Context context, String title, String url) {
		h(context, url);
	}

	/** Opens the app. */
	public static void e(Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (intent != null) {
			context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	/** Installs a downloaded apk. */
	public static void e(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** The active network's type, -1 without one. */
	public static int f(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info == null ? -1 : info.getType();
	}

	public static void h(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public static boolean m(Context context) {
		return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.areNotificationsEnabled();
	}

	/** The service may run unless the app stopped push. */
	public static boolean o(Context context) {
		return !cn.jpush.android.service.ServiceInterface.e(context);
	}

	/** The service ends: its wake-up alarm ends too. */
	public static void p(Context context) {
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class),
				PendingIntent.FLAG_IMMUTABLE);
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pending);
	}

	/** The service started: the time is kept. */
	public static void s(Context context) {
		context.getSharedPreferences("push_config", Context.MODE_PRIVATE).edit()
				.putLong("started", System.currentTimeMillis()).commit();
	}
}
