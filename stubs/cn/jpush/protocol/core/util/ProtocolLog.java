// Stand-in for the push client's protocol log (outside code): writes to the Android log.
package cn.jpush.protocol.core.util;

import android.util.Log;

public final class ProtocolLog {

	public static void warn(String msg) {
		Log.w("PushProtocol", msg);
	}
}
