// Stand-in for the push client's download status handler (outside code): message 0 tells the user
// that there is no storage to download to.
package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

public final class g extends Handler {
	private final Context context;

	public g(DownloadService service, Context context) {
		super(Looper.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			Toast.makeText(context, "存储卡不可用，无法下载", Toast.LENGTH_LONG).show();
		}
	}
}
