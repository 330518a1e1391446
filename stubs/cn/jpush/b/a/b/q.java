// Stand-in for the push client's request builder (outside code).
package cn.jpush.b.a.b;

import cn.jpush.b.a.a.c;

public final class q {
	private final String message;
	private final int type;

	private q(String message, int type) {
		this.message = message;
		this.type = type;
	}

	public static q a(String message, int type) {
		return new q(message, type);
	}

	public c a(String appKey) {
		return new c(message, type, appKey);
	}
}
