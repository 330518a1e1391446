// Stand-in for the push client's connection settings (outside code): kept in the preferences
// "push_config"; the ids of the current session are kept in memory.
package cn.jpush.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicLong;

public final class a_2 {
	private static final long DAY = 24 * 3600 * 1000L;
	private static final AtomicLong heartbeatId = new AtomicLong();
	private static int sessionId;
	private static long userId;
	private static String registeredKey;
	private static int heartbeatSeconds = 290;
	private static long lastStatsReport;
	private static long lastRunReport;
	private static boolean settingsChanged;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("push_config", Context.MODE_PRIVATE);
	}

	public static long l() {
		return heartbeatId.incrementAndGet();
	}

	public static int j() {
		return sessionId;
	}

	public static long u() {
		return userId;
	}

	/** The app key the stored session was made for. */
	public static String z() {
		return registeredKey;
	}

	/** Forgets the stored session. */
	public static void w() {
		sessionId = 0;
		userId = 0;
		registeredKey = null;
	}

	/** 1 when the service was stopped, 0 when it runs. */
	public static int c(Context context) {
		return prefs(context).getInt("stopped", 0);
	}

	public static void b(Context context, int stopped) {
		prefs(context).edit().putInt("stopped", stopped).commit();
	}

	public static int o() {
		return heartbeatSeconds;
	}

	public static void b(Context context, String seconds) {
		try {
			heartbeatSeconds = Integer.parseInt(seconds);
			prefs(context).edit().putInt("heartbeat", heartbeatSeconds).commit();
		} catch (NumberFormatException ex) {
			// the interval stays
		}
	}

	/** The daily statistics report is due. */
	public static boolean a() {
		return System.currentTimeMillis() - lastStatsReport > DAY;
	}

	public static void statsReported() {
		lastStatsReport = System.currentTimeMillis();
	}

	/** The daily running report is due. */
	public static boolean d() {
		return System.currentTimeMillis() - lastRunReport > DAY;
	}

	public static void runReported() {
		lastRunReport = System.currentTimeMillis();
	}

	/** The notification settings changed since they were last reported. */
	public static boolean b() {
		return settingsChanged;
	}

	public static boolean j(Context context) {
		return prefs(context).getBoolean("connect", true);
	}

	public static void a(Context context, boolean connect) {
		settingsChanged = settingsChanged || connect != j(context);
		prefs(context).edit().putBoolean("connect", connect).commit();
	}

	/** The sequence of the last notification received. */
	public static void a(Context context, int sequence) {
		prefs(context).edit().putInt("sequence", sequence).commit();
	}

	public static int b(Context context) {
		return prefs(context).getInt("sequence", 0);
	}

	public static void a(Context context, String ackMillis) {
		prefs(context).edit().putString("ack_ms", ackMillis).commit();
	}

	public static void a(Context context, String address, String lowPriorityAddress) {
		prefs(context).edit().putString("address", address).putString("low_address", lowPriorityAddress).commit();
	}
}
