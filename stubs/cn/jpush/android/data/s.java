// Stand-in for the push client's message data (outside code): a file or page to open.
package cn.jpush.android.data;

public class s extends c {
	private static final long serialVersionUID = 1L;
	public String E;
	/** the file's path */
	public String I;
}
