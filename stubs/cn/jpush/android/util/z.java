// Stand-in for the push client's log facade (outside code): writes to the Android log. The calls
// with no text mark that a step was reached.
package cn.jpush.android.util;

import android.util.Log;

public final class z {
	private static final String TAG = "Push";

	public static void a() {
		Log.v(TAG, "-");
	}

	public static void b() {
		Log.d(TAG, "-");
	}

	public static void c() {
		Log.i(TAG, "-");
	}

	public static void d() {
		Log.w(TAG, "-");
	}

	public static void e() {
		Log.e(TAG, "-");
	}

	public static void h() {
		Log.e(TAG, "-");
	}

	public static void a(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void b(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void c(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
