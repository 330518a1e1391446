// Stand-in for the push client's message data (outside code): what a push message carries. a()
// marks an app to download (data.i), b() a file or page (data.s).
package cn.jpush.android.data;

import java.io.Serializable;

public class c implements Serializable {
	private static final long serialVersionUID = 1L;
	/** message id */
	public String c;
	/** message type, for the log */
	public int o_2;
	/** title */
	public String s;
	/** content */
	public String r;
	/** how the notification was clicked */
	public String t;
	/** where to download from */
	public String u;
	public int z_2;
	/** report that the download started */
	public boolean v;
	/** the download waits for a network */
	public boolean w;
	/** cancelled */
	public boolean x;
	/** shown as a banner */
	public boolean banner;
	/** downloaded */
	public boolean done;

	public boolean a() {
		return this instanceof i;
	}

	public boolean b() {
		return this instanceof s;
	}

	public boolean c() {
		return banner;
	}

	public boolean e() {
		return done;
	}
}
