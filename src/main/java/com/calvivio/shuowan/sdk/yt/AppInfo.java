package com.calvivio.shuowan.sdk.yt;

/**
 * Shared state of the SDK: the game and channel ids, the device, the logged-in user and the keys.
 */
public final class AppInfo {
	public static UserInfo user;
	/**
	 * Empty strings, not null, until set.
	 */
	public static String gameId = "";
	public static String appId = "";
	public static String agentId = "";
	public static final Device device = new Device();
	// AES key of the saved accounts file (16 bytes)
	public static final char[] accountsKey = "7a3f9c1e5b2d8046".toCharArray();
	// key of ApiClient's request and response bodies
	public static final char[] requestKey = "swsdk".toCharArray();
	public static boolean loggedIn;
	public static String idfa;
	// exchange rate of the balance currency
	public static int rate = 10;
	/**
	 * Set from a balance payment reply in ResultCode.parseTTBJson.
	 */
	public static int balance;
	public static boolean keepFloatOnLogin;

	public static final class Device {
		public String id;
		public String model;
		public String addr;
	}
}
