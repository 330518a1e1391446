// Stand-in for the push client's text helper (outside code).
package cn.jpush.android.util;

public final class ai {

	/** true for null or an empty text. */
	public static boolean a(String text) {
		return text == null || text.length() == 0;
	}
}
