// Stand-in for the push client's running report (outside code).
package cn.jpush.android.util;

import android.content.Context;

import cn.jpush.android.a_2;
import cn.jpush.android.helpers.i;

public final class r {

	public static void a(Context context) {
		i.a(context, "running:" + context.getPackageName());
		a_2.runReported();
	}
}
