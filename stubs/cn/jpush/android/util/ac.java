// Stand-in for the push client's storage helper (outside code).
package cn.jpush.android.util;

import android.content.Context;

public final class ac {

	/** Another app key: what was kept for the old one goes. */
	public static void a(Context context) {
		context.getSharedPreferences("push_notify", Context.MODE_PRIVATE).edit().clear().commit();
	}
}
