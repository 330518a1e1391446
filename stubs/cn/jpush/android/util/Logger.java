// Stand-in for the push client's logger (outside code): writes to the Android log. The calls with
// no text mark that a step was reached.
package cn.jpush.android.util;

import android.util.Log;

public final class Logger {
	private static final String TAG = "PushLogger";

	public static void debug() {
		Log.d(TAG, "-");
	}

	public static void verbose() {
		Log.v(TAG, "-");
	}

	public static void error() {
		Log.e(TAG, "-");
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}
}
