// Stand-in for the push client's delayed connect (outside code): waits, then the service checks its
// connection.
package cn.jpush.android.service;

public final class l implements Runnable {
	private final PushService service;
	private final long delayMillis;

	public l(PushService service, long delayMillis) {
		this.service = service;
		this.delayMillis = delayMillis;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(delayMillis);
		} catch (InterruptedException e) {
			return;
		}
		service.handler.post(new Runnable() {
			@Override
			public void run() {
				service.checkConnection();
			}
		});
	}
}
