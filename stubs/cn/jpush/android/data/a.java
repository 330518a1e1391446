// Stand-in for the push client's message data (outside code): a custom message shown as a
// notification, with its extras.
package cn.jpush.android.data;

public class a extends c {
	private static final long serialVersionUID = 1L;
	public String extras;
	public String extras2;
	/** shown from a broadcast */
	public boolean h;
}
