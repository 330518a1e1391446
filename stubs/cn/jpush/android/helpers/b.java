// Stand-in for the push client's sequence tracker (outside code): the message ids received, the
// highest expected, and the oldest to discard when too many wait.
package cn.jpush.android.helpers;

import java.util.TreeSet;

public final class b {
	private static final int KEEP = 50;
	private static final TreeSet<Integer> received = new TreeSet<Integer>();

	public static synchronized int b() {
		return received.isEmpty() ? 0 : received.last();
	}

	public static synchronized boolean b(int messageId) {
		return received.contains(messageId);
	}

	public static synchronized void a(int messageId) {
		received.add(messageId);
	}

	/** The oldest id once more than KEEP are kept, else 0. */
	public static synchronized int a() {
		return received.size() > KEEP ? received.pollFirst() : 0;
	}
}
