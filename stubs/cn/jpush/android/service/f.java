// Stand-in for the push client's download progress handler (outside code): a message with the
// notification id in arg1 and {downloaded, total} in obj updates the progress notification.
package cn.jpush.android.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class f extends Handler {
	private final DownloadService service;

	public f(DownloadService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		long[] progress = (long[]) msg.obj;
		if (service.currentTask != null) {
			service.updateProgressNotification(service.currentTask, msg.arg1, progress[0], progress[1]);
		}
	}
}
