// Stand-in for the push client's settings (outside code). The app key is the manifest's meta-data
// push_appkey; a(context) reads it and tells whether the client may run.
package cn.jpush.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class e {
	/** Push pages may show toasts. */
	public static boolean a_4 = true;
	/** The push service is running. */
	public static boolean l;
	/** The service connects as soon as it starts. */
	public static boolean m;
	public static String f_2 = "";
	public static String c = "1.0";
	public static int b = android.R.drawable.stat_sys_download;
	static String packageName;

	public static boolean a(Context context) {
		packageName = context.getPackageName();
		try {
			Bundle meta = context.getPackageManager()
					.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
			f_2 = meta == null || meta.getString("push_appkey") == null ? "" : meta.getString("push_appkey");
		} catch (PackageManager.NameNotFoundException ex) {
			f_2 = "";
		}
		return f_2.length() > 0;
	}

	public static String packageName() {
		return packageName;
	}
}
