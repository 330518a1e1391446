package com.calvivio.shuowan.sdk.patch.request;

import android.content.Context;

/**
 * Facts about the game app and its logged-in account.
 */
public final class AppInfo {

	/**
	 * Returns the same value as getAccountName.
	 */
	public static String getGameName(Context context) {
		return getAccountName(context);
	}

	/** The SDK update check needs a network. */
	public static boolean shouldCheckUpdate(Context context) {
		return SdkUtils.isNetworkAvailable(context);
	}

	public static String getAccountName(Context context) {
		// Returns an empty string, not null, when no user is set.
		return com.calvivio.shuowan.sdk.yt.AppInfo.user == null ? ""
				: com.calvivio.shuowan.sdk.yt.AppInfo.user.userName;
	}
}
