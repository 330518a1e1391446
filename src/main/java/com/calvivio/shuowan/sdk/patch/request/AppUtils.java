/*
 * Reads device and package facts: the ANDROID_ID, this app's version name, and any installed
 * package's version code.
 */
package com.calvivio.shuowan.sdk.patch.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

public final class AppUtils {

	public static String getDeviceId(Context context) {
		// Returns the device's Settings.Secure ANDROID_ID string.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Gives "" when this app's own package info cannot be found.
			return "";
		}
	}

	/** -1 when the package is not installed. */
	public static int getVersionCode(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}
}
