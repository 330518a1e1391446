// Stand-in for the push client's user-presence helper (outside code).
package cn.jpush.android.util;

import android.content.Context;

public final class m {

	/** The user is back: the time is kept. */
	public static void c(Context context) {
		context.getSharedPreferences("push_config", Context.MODE_PRIVATE).edit()
				.putLong("user_present", System.currentTimeMillis()).commit();
	}
}
