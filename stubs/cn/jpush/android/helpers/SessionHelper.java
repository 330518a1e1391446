// Stand-in for the push client's session helper (outside code).
package cn.jpush.android.helpers;

import android.content.Context;

import cn.jpush.android.a_2;

public final class SessionHelper {

	/** Logged out: the session is forgotten. */
	public static void clearSession(Context context) {
		a_2.w();
	}
}
