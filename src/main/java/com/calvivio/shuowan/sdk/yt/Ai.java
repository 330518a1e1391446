package com.calvivio.shuowan.sdk.yt;

/**
 * Shared state of the SDK: the game and channel ids, the device, the logged-in user and the keys.
 */
public final class Ai {
	public static Ui u;
	public static String g = "";
	public static String ai = "";
	public static String agi = "";
	public static final Device dm = new Device();
	// AES key of the saved accounts file (16 bytes)
	public static final char[] kv = "7a3f9c1e5b2d8046".toCharArray();
	// key of ApiClient's request and response bodies
	public static final char[] k = "swsdk".toCharArray();
	public static boolean l;
	public static String p;
	// exchange rate of the balance currency
	public static int r = 10;
	public static int swb;
	public static boolean keepFloatOnLogin;

	public static final class Device {
		public String i;
		public String d;
		public String addr;
	}
}
