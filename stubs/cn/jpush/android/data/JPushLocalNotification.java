// Stand-in for the push client's local notification (outside code): one the app schedules itself.
package cn.jpush.android.data;

import java.io.Serializable;

public class JPushLocalNotification implements Serializable {
	private static final long serialVersionUID = 1L;
	public long notificationId;
	public String title;
	public String content;
	/** when to show it, in milliseconds */
	public long broadcastTime;
}
