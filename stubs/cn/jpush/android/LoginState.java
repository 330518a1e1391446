// Stand-in for the push client's login state (outside code): whether the client is logged in to
// the push server.
package cn.jpush.android;

public final class LoginState {
	private static boolean loggedIn;

	public static void setLoggedIn(boolean value) {
		loggedIn = value;
	}

	public static boolean isLoggedIn() {
		return loggedIn;
	}

	public static void onLoggedIn() {
		cn.jpush.android.util.Logger.debug("PushLogin", "logged in");
	}
}
