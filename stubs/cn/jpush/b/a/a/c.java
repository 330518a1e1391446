// Stand-in for the push client's request (outside code): a message to send, of a type, for an app.
package cn.jpush.b.a.a;

public final class c {
	public final String message;
	public final int type;
	public final String appKey;

	public c(String message, int type, String appKey) {
		this.message = message;
		this.type = type;
		this.appKey = appKey;
	}
}
