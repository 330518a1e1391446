// Stand-in for the push client's login state (outside code): whether the client is logged in to
// the push server, and when it last logged in.
package cn.jpush.android;

public final class LoginState {
	private static boolean loggedIn;
	private static long loginTime;

	public static void setLoggedIn(boolean value) {
		loggedIn = value;
	}

	public static boolean isLoggedIn() {
		return loggedIn;
	}

	public static void onLoggedIn() {
		loginTime = System.currentTimeMillis();
	}

	public static long getLoginTime() {
		return loginTime;
	}
}
