// Stand-in for the push client's statistics report (outside code).
package cn.jpush.android.util;

import android.content.Context;

import cn.jpush.android.a_2;
import cn.jpush.android.helpers.i;

public final class l {

	public static void b(Context context) {
		i.a(context, "stats:" + context.getPackageName());
		a_2.statsReported();
	}
}
