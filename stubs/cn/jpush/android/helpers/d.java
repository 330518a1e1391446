// Stand-in for the push client's service binder (outside code): gives bound clients the service.
package cn.jpush.android.helpers;

import cn.jpush.android.service.PushService;

public final class d extends cn.jpush.android.c {
	private final PushService service;

	public d(PushService service) {
		this.service = service;
	}

	public PushService getService() {
		return service;
	}
}
