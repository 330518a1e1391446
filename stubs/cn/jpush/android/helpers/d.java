// Stand-in for the push client's service binder (outside code): PushService's binder for clients.
package cn.jpush.android.helpers;

import cn.jpush.android.service.PushService;

public final class d extends cn.jpush.android.c {
	private final PushService service;

	public d(PushService service) {
		this.service = service;
	}
}
