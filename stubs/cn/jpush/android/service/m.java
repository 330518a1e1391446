// Stand-in for the push client's service handler (outside code): 1002 the connection failed,
// 1003 push is disabled, 1004/1006 a heartbeat now, 1005 a heartbeat when due, 1011 reconnect,
// 1022 the heartbeat got no answer.
package cn.jpush.android.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class m extends Handler {
	private final PushService service;

	public m(PushService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1002:
			PushService.access$2900(service, 0, -1);
			PushService.access$3300(service, 0);
			break;
		case 1003:
			service.stopSelf();
			break;
		case 1004:
		case 1006:
			PushService.access$3100(service, true);
			break;
		case 1005:
			PushService.access$3100(service, false);
			break;
		case 1011:
			service.checkConnection();
			break;
		case 1022:
			PushService.access$3600(service);
			break;
		default:
			break;
		}
	}
}
