// Stand-in for the push client's download listener (outside code): reports the progress and, at the
// end, the result notification and the handling of the downloaded file.
package cn.jpush.android.service;

import android.os.Message;

import cn.jpush.android.data.c;

public final class e {
	final DownloadService service;
	final boolean completed;
	final int notificationId;

	public e(DownloadService service, boolean completed, int notificationId) {
		this.service = service;
		this.completed = completed;
		this.notificationId = notificationId;
	}

	void progress(long downloaded, long total) {
		Message.obtain(service.handler, 0, notificationId, 0, new long[] {downloaded, total}).sendToTarget();
	}

	/** result 0 is success. */
	void done(c task, int result) {
		DownloadService.pendingDownloads.remove(task);
		DownloadService.showResultNotification(service, notificationId, task, result);
		if (result == 0) {
			DownloadService.handleDownloadedTask(service, task);
			task.done = true;
		}
	}
}
