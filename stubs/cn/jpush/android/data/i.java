// Stand-in for the push client's message data (outside code): an app to download and install.
package cn.jpush.android.data;

public class i extends c {
	private static final long serialVersionUID = 1L;
	public String K;
	/** the downloaded file */
	public String P;
	/** E is the detail text */
	public boolean I;
	public String E;
	/** package name and version code of the app */
	public String G;
	public int H;
	/** package name to use when the file does not tell */
	public String a_5;
	/** show a notification when downloaded */
	public boolean N;
	/** install when downloaded */
	public boolean O;
}
