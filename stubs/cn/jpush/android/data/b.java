// Stand-in for the push client's notification store (outside code): what a clicked notification
// refers to, and the apps it installed, in the preferences "push_notify".
package cn.jpush.android.data;

import android.content.Context;

public final class b {

	/** What was stored for a notification's data, or null. */
	public static String a(Context context, String key) {
		return context.getSharedPreferences("push_notify", Context.MODE_PRIVATE).getString(key, null);
	}

	/** Keeps the package and detail of the app a message installed. */
	public static void a(Context context, c task, String packageName, String detail) {
		context.getSharedPreferences("push_notify", Context.MODE_PRIVATE).edit()
				.putString("app_" + task.c, packageName + "\n" + detail).commit();
	}
}
