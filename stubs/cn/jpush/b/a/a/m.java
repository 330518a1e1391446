// Stand-in for the push client's request (outside code): the alias and tags of an app to set.
package cn.jpush.b.a.a;

public final class m {
	public final long sequence;
	public final String appKey;
	public final String extras;

	public m(long sequence, String appKey, String extras) {
		this.sequence = sequence;
		this.appKey = appKey;
		this.extras = extras;
	}
}
