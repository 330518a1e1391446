// Plain stand-in for the push client's native protocol (the push server is not rebuilt here): a
// heartbeat needs an open connection, and there is none, so it reports -1 (not sent).
package cn.jpush.android.service;

public final class PushProtocol {

	public static int HbJPush(long connection, Long id, int sessionId, long userId, short loginFlag) {
		return connection == 0 ? -1 : 0;
	}
}
