// Stand-in for the push client's message helper (outside code): makes a message from a
// broadcast's texts and shows it as a notification, shows toasts, and checks installed apps.
package cn.jpush.android.helpers;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import cn.jpush.android.api.m;
import cn.jpush.android.data.a;

public final class f {

	public static void a(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** null when there is no content. */
	public static a a(Context context, String content, String extras, String title, String extras2) {
		if (content == null || content.length() == 0) {
			return null;
		}
		a message = new a();
		message.c = String.valueOf(System.currentTimeMillis());
		message.r = content;
		message.s = title == null || title.length() == 0
				? String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())) : title;
		message.extras = extras;
		message.extras2 = extras2;
		return message;
	}

	/** Shows the message; a click opens the app. */
	public static void a(Context context, a message) {
		Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (open == null) {
			open = new Intent();
		}
		open.putExtra("message", message);
		int id = m.a(message, 0);
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.notify(id, m.a(context, id, open, message, message.c(), false));
	}

	/** true when that app is installed at that version or newer, so no download is needed. */
	public static boolean a(String packageName, int versionCode, Context context) {
		if (packageName == null) {
			return false;
		}
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode >= versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
