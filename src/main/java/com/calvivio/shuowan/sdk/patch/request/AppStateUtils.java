/*
 * Answers whether the app is in the background by finding its own process in ActivityManager's
 * running list.
 */
package com.calvivio.shuowan.sdk.patch.request;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class AppStateUtils {

	/** True when no process of this app is in the foreground. */
	public static boolean isBackground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				// Only the process named exactly as the package is matched, and the first match
				// decides.
				if (info.processName.equals(context.getPackageName())) {
					return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		// No process list, or no matching process, counts as background.
		return true;
	}
}
