/*
 * Runs as a long-lived Android Service that keeps one background connection alive and reacts to
 * commands sent to it as intents. startConnection submits a new k task to a fresh single-thread
 * executor. The static access$ methods report connect, response, disconnect and missed-heartbeat
 * events, update the shared fields connected, failCount, missedHeartbeats and lastHeartbeatTime,
 * and post delayed what-codes (1005, 1011, 1022) to handler. onCreate must build handler before
 * onStartCommand can run, and it arms a repeating wake-up alarm whether or not the service is
 * enabled. Log text, intent actions and extra keys all come from the strings table filled in the
 * static initializer.
 */
package cn.jpush.android.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import cn.jpush.android.a_2;
import cn.jpush.android.data.JPushLocalNotification;
import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.android.util.ac;
import cn.jpush.android.util.ai;
import cn.jpush.android.util.z;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>Description</b>: 核心Service<br>
 */
public class PushService extends Service {
	
	/**
	 * Written only in onCreate, and only when cn.jpush.android.e.a passes; while false,
	 * onStartCommand just posts 1003 and never reaches handlerThread, which stays null in that
	 * case.
	 */
	private boolean enabled = false;
    
    /**
     * Replaced on every startConnection; the previous executor, if still open, is shut down first.
     */
    ExecutorService executor;
    m 	handler;
    n handlerThread;
    
    /**
     * True from access$2800 until access$3300 tears the link down; isConnecting and
     * checkConnection read it together with k.a.
     */
    boolean connected = false;
    /**
     * Exponent of the reconnect backoff in scheduleReconnect; set to 0 on connect and raised by
     * one on each handled disconnect.
     */
    int 	failCount = 0;
    /**
     * Raised by access$3600 and cleared on connect, on a matching response and on disconnect;
     * isHeartbeatTimeout trips once it passes 1.
     */
    int missedHeartbeats = 0;
    /**
     * Stamped only when a matching response arrives, not when a heartbeat is sent; access$3100
     * uses it to throttle heartbeats that are not forced.
     */
    long lastHeartbeatTime = 0;
    
    /**
     * Set once by the static initializer and passed to cn.jpush.android.helpers.i.a after each
     * matching response.
     */
    public static String configKey;
    
    /**
     * The task last submitted by startConnection; its a() is called on failure teardown, on a
     * heartbeat timeout and in onDestroy.
     */
    k connectTask;
    
    // 主线程id
    public static long mainThreadId;
    
    /**
     * Nothing in this class writes these two flags; access$3500 only forwards them.
     */
    public static boolean notifyEnabled = false;
    public static boolean notifyAlways = false;
    
    /**
     * A connect already in progress, or a live link with at most one missed reply, is left alone.
     * Otherwise pending 1011 (posted by scheduleReconnect) and 1005 messages are removed first so
     * a queued reconnect cannot start a second attempt after this one.
     */
    final void checkConnection() {
		z.a(strings[3], strings[6]);
		if (isConnecting()) {
			z.b(strings[3], strings[5]);
		} else if (connected && !isHeartbeatTimeout()) {
			z.b(strings[3], strings[7]);
		} else {
			handler.removeMessages(1011);
			handler.removeMessages(1005);
			startConnection();
		}
	}
    
    /**
     * Runs l on a new plain thread rather than on executor, so it is unaffected by
     * shutdownExecutor; callers pass 0 from onCreate and 3600 from access$3500.
     */
    private void scheduleConnect(long delay) {
		z.b();
		new Thread(new l(this, delay)).start();
	}
    
    // 连接建立：重置计数并开始心跳
    static void access$2800(PushService service, long connection) {
		z.b(strings[3], new StringBuilder(strings[16]).append(connection).toString());
		service.connected = true;
		service.failCount = 0;
		service.missedHeartbeats = 0;
		ConnectingHelper.sendConnectionChanged(service.getApplicationContext(), a.a);
		// The first 1005 after a new connection is posted 15000 ms later.
		service.handler.sendEmptyMessageDelayed(1005, 15000L);
		service.handlerThread.a();
	}
    
    static void access$2900(PushService service, long connection, int code) {
		// Only logs the connection id and code; no field or message changes.
		z.b(strings[3], new StringBuilder(strings[73]).append(connection).append(strings[72]).append(code).toString());
	}
    
    static void access$3000(PushService service, ExecutorService executor) {
		shutdownExecutor(executor);
	}
    
    // 发送心跳，非强制时两次心跳间隔至少30秒
    static void access$3100(PushService service, boolean force) {
		// Example: last response at 100000 ms and a non-forced call at 120000 ms gives 20000 <
		// 30000, so nothing is sent and a pending 1005 stays queued.
		if (force || System.currentTimeMillis() - service.lastHeartbeatTime >= 30000L) {
			z.b(strings[3], strings[67]);
			service.handler.removeMessages(1005);
			// Sending also needs k.b false and an open connection; after sending, one 1022 is
			// queued for 10000 ms unless already pending, and access$3500 cancels it when the
			// matching reply arrives.
			if (!k.b.get() && service.connected) {
				long id = a_2.l();
				int sessionId = a_2.j();
				long userId = a_2.u();
				short imLoginFlag = ConnectingHelper.getIMLoginFlag();
				new StringBuilder(strings[68]).append(userId).append(strings[69]).append(imLoginFlag);
				z.b();
				PushProtocol.HbJPush(k.a.get(), Long.valueOf(id), sessionId, userId, imLoginFlag);
				if (!service.handler.hasMessages(1022)) {
					service.handler.sendEmptyMessageDelayed(1022, 10000L);
				}
				return;
			}
		}
		z.a();
	}
    
    /**
     * The caller passes an extras value as msg and cn.jpush.android.e.f_2 as appKey. Both the
     * normal path and the Throwable path run the same teardown: drop pending 1005, broadcast state
     * a.b, call connectTask.a() when a task exists, call handlerThread.b(), then stopSelf().
     */
    private void handleConnectFailure(String msg, String appKey) {
		try {
			new StringBuilder(strings[66]).append(appKey);
			z.b();
			if (ai.a(msg) || ai.a(appKey)) {
				String.format(strings[65], msg, appKey);
				z.e();
			}
		} catch (Exception e) {
		} catch (Throwable th) {
			if (handler.hasMessages(1005)) {
				z.a();
				handler.removeMessages(1005);
			}
			ConnectingHelper.sendConnectionChanged(getApplicationContext(), a.b);
			
			if (connectTask == null) {
				z.d();
			} else {
				connectTask.a();
			}
			
			handlerThread.b();
			
			stopSelf();
			
			throw th;
		}
		
		if (handler.hasMessages(1005)) {
			z.a();
			handler.removeMessages(1005);
		}
		// 发出中断广播
		ConnectingHelper.sendConnectionChanged(getApplicationContext(), a.b);
		
		if (connectTask == null) {
			z.d();
		} else {
			connectTask.a();
		}
		
		handlerThread.b();
		
		stopSelf();
	}
    
    /**
     * Two-stage stop: orderly shutdown with a 100 ms wait, then shutdownNow with another 100 ms
     * wait, so the caller can block about 200 ms; a null executor is skipped.
     */
    private static void shutdownExecutor(ExecutorService executor) {
		z.a();
		if (executor != null) {
			executor.shutdown();
			try {
				if (!executor.awaitTermination(100, TimeUnit.MILLISECONDS)) {
					executor.shutdownNow();
					
					if (!executor.awaitTermination(100, TimeUnit.MILLISECONDS)) {
						z.a();
					}
				}
			} catch (InterruptedException e) {
				// (Re-)Cancel if current thread also interrupted
				executor.shutdownNow();
				z.a();
				// Preserve interrupt status
				Thread.currentThread().interrupt();
			}
			z.a();
		}
	}
    
    /**
     * Synchronized on the service so two callers cannot interleave replacing executor and
     * connectTask; when cn.jpush.android.util.a.b fails, it only logs and starts nothing.
     */
    private void startConnection() {
		synchronized (this) {
			z.b(strings[3], new StringBuilder(strings[70]).append(android.os.Process.myPid()).toString());
			if (!cn.jpush.android.util.a.b(getApplicationContext())) {
				z.c(strings[3], strings[71]);
			} else {
				// Start connection thread
				if (executor == null || executor.isShutdown()) {
					
				} else {
					z.b();
					shutdownExecutor(executor);
				}
				// A new executor is needed because a shut-down ExecutorService rejects any further
				// task.
				executor = Executors.newSingleThreadExecutor();
				connectTask = new k(getApplicationContext(), handler, false);
				executor.execute(connectTask);
			}
		}
	}
    
    // 连接断开：停止心跳并安排重连
    static void access$3300(PushService service, long connection) {
		z.b(strings[3], new StringBuilder(strings[20]).append(connection).toString());
		// When k.a is 0 and a_2.c reports a positive value, the event is only logged and all state
		// is kept.
		boolean flagSet = a_2.c(service.getApplicationContext()) > 0;
		if (k.a.get() == 0L && flagSet) {
			z.b();
		} else {
			service.handlerThread.b();
			service.connected = false;
			service.missedHeartbeats = 0;
			ConnectingHelper.sendConnectionChanged(service.getApplicationContext(), a.b);
			shutdownExecutor(service.executor);
			if (cn.jpush.android.util.a.b(service.getApplicationContext())) {
				service.scheduleReconnect();
			}
			// Incremented after scheduleReconnect, so the delay uses the count before this
			// failure: the first drop after a good connection waits 3000 ms, then failCount
			// becomes 1.
			service.failCount++;
		}
	}
    
    /**
     * 重连，间隔逐次增加，最大为心跳间隔的一半
     */
	final void scheduleReconnect() {
		z.b(strings[3], new StringBuilder(strings[19]).append(this.failCount).toString());
		int netType = cn.jpush.android.util.a.f(getApplicationContext());
		
		// Example: failCount 4 gives 2^4 × 3000 = 48000 ms; with a_2.o() at 100 s the cap is 50000
		// ms, so failCount 5 (96000) is cut to 50000. From failCount 20 the double exceeds int
		// range, and the cast saturates to Integer.MAX_VALUE before the cap applies.
		int delay = (int) (Math.pow(2, failCount) * 3 * 1000);
		int interval = a_2.o() * 1000;
		if (delay > (interval / 2)) {
			delay = interval / 2;
		}
		// failCount达5且网络类型不为1时不再重连
		if (failCount >= 5 && netType != 1) {
			z.b();
			return;
		}
		// 尝试重连
		if (!handler.hasMessages(1011)) {
			z.b(strings[3], new StringBuilder(strings[18]).append(delay).toString());
			handler.sendEmptyMessageDelayed(1011, delay);
		} else {
			z.b();
		}
	}
	
	// 收到当前连接的响应
	static void access$3500(PushService service, long connection) {
		z.b(strings[3], new StringBuilder(strings[17]).append(connection).toString());
		// Replies carrying any id other than the current k.a are only logged and leave the timeout
		// pending.
		if (connection != k.a.get()) {
			z.b();
		} else {
			if (service.handler.hasMessages(1022)) {
				service.handler.removeMessages(1022);
			}
			service.lastHeartbeatTime = System.currentTimeMillis();
			service.missedHeartbeats = 0;
			// The follow-up calls below run only after the counters are reset, each gated by its
			// own a_2 flag.
			h.a(service.getApplicationContext()).d(service.getApplicationContext());
			if (a_2.a()) {
				cn.jpush.android.util.l.b(service.getApplicationContext());
			}
			if (a_2.d()) {
				cn.jpush.android.util.r.a(service.getApplicationContext());
			}
			if (a_2.j(service.getApplicationContext()) && a_2.b()) {
				cn.jpush.android.helpers.i.a(service.getApplicationContext(), true, configKey, notifyAlways, notifyEnabled);
			}
			if (cn.jpush.android.e.m) {
				service.scheduleConnect(3600L);
			}
		}
	}
	
	// 心跳未得到响应
	static void access$3600(PushService service) {
		// The miss is counted before the checks, so the first miss (1) on a live link re-posts
		// 1005 in 5000 ms, and the second (2) reaches the last branch.
		service.missedHeartbeats++;
		z.b(strings[3], new StringBuilder(strings[1]).append(service.missedHeartbeats).toString());
		z.a(strings[3], strings[0]);
		if (service.isConnecting()) {
			z.b(strings[3], strings[4]);
			// While a connect is in progress, the check is retried in 10000 ms instead of
			// reconnecting.
			service.handler.sendEmptyMessageDelayed(1005, 10000L);
		} else if (service.connected && !service.isHeartbeatTimeout()) {
			z.b(strings[3], strings[2]);
			service.handler.sendEmptyMessageDelayed(1005, 5000L);
		} else {
			if (service.connectTask != null) {
				service.connectTask.a();
			}
			service.scheduleReconnect();
		}
	}
	
	final boolean isHeartbeatTimeout() {
		// One missed reply is tolerated; the second in a row counts as a timeout.
		return missedHeartbeats > 1;
	}
	
	final boolean isConnecting() {
		// Reads the shared static k.a, so the answer depends on state outside this instance.
		return k.a.get() != 0 && !connected; 
	}

	@Override
	public IBinder onBind(Intent intent) {
		z.b();
		// The binder is created in onCreate; before that this returns null.
		return binder;
	}
	
	private cn.jpush.android.c binder = null;
	
	@Override
	public void onCreate() {
		z.c();
		new StringBuilder(strings[9]).append(Thread.currentThread().getId());
		z.a();
		// The order matters: handler must exist before any intent is handled, and handlerThread is
		// created only when both checks pass.
		cn.jpush.android.e.l = true;
		
		this.binder = new cn.jpush.android.helpers.d(this);
		
		PushService.mainThreadId = Thread.currentThread().getId();
		
		ServiceInterface.b(getApplicationContext(), true);
		
		super.onCreate();
		
		handler = new m(this);
		
		z.b(strings[3], strings[13]);
		
		if (cn.jpush.android.e.a(getApplicationContext())) {
			enabled = cn.jpush.android.util.a.o(getApplicationContext());
			if (!enabled) {
				z.d(strings[3], strings[8]);
				
			} else {
				
				// 消息处理线程
				handlerThread = new n(getApplicationContext(), handler);
				
				Context app = getApplicationContext();
				String key = a_2.z();
				// When a_2.z() is non-empty and differs from both strings[14] and
				// cn.jpush.android.e.f_2, a_2.w() and ac.a run before setup continues.
				if (!ai.a(key) && !strings[14].equals(key) && !cn.jpush.android.e.f_2.equalsIgnoreCase(key)) {
					z.b(strings[11], strings[10]);
					a_2.w();
					ac.a(app);
				}
				cn.jpush.android.util.a.s(getApplicationContext());
			}
		}
		
		// 定时广播唤醒
		z.a();
		long heartbeatIntervalMillis = a_2.o() * 1000L;
		// The first alarm fires one stored interval from now and then repeats every interval,
		// inexactly, waking the device.
		long first = System.currentTimeMillis() + heartbeatIntervalMillis;
		PendingIntent pending = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class), 0);
		
		AlarmManager mgr = (AlarmManager) getSystemService(strings[12]);
		mgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, first, heartbeatIntervalMillis, pending);
		
		if (cn.jpush.android.e.m) {
			// Started here only when cn.jpush.android.e.m is set; access$3500 schedules the next
			// run with 3600.
			scheduleConnect(0L);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		new StringBuilder(strings[15]).append(android.os.Process.myPid());
		z.b();
		
		cn.jpush.android.e.l = false;
		// 清空心跳消息
		if (handler != null) {
			// Clearing every callback and message stops delayed heartbeat, timeout and reconnect
			// messages from firing after destruction.
			handler.removeCallbacksAndMessages(null);
		}
		cn.jpush.android.util.a.p(getApplicationContext());
		// 消息处理线程关闭
		if (handlerThread != null) {
			if (Build.VERSION.SDK_INT >= 18) {
				handlerThread.quitSafely();
			} else {
				handlerThread.quit();
			}
		}
		// 服务线程关闭
		if (connectTask != null) {
			// connectTask.a() is called only while k.a is nonzero.
			if (k.a.get() != 0) {
				connectTask.a();
			}
		}
		
		// 强制关闭线程
		if (executor != null) {
			if (!executor.isShutdown()) {
				shutdownExecutor(executor);
			}
		}
		
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		z.b(strings[3],
				new StringBuilder(strings[38]).append(intent).append(strings[63])
						.append(cn.jpush.android.e.c).append(strings[37]).append(k.a.get()).toString());
		
		if (!enabled) {
			z.b(strings[3], strings[59]);
			handler.sendEmptyMessageDelayed(1003, 100);
		} else {
			Bundle extras = null;
			String action = null;
			if (intent != null) {
				action = intent.getAction();
				extras = intent.getExtras();
			}
			
			if (extras != null) {
				new StringBuilder(strings[46]).append(extras.toString());
				z.a();
			}
			// Both action and extras must be present; an intent without extras is dropped even
			// when its action matches.
			if (action != null && extras != null) {
				z.b(strings[3], new StringBuilder(strings[23]).append(action).toString());
				
				if (strings[55].equals(action)) {
					
					String message = extras.getString(strings[44]);
					int messageType = extras.getInt(strings[28]);
					
					// A type of 0 is rejected because Bundle.getInt returns 0 for a missing key.
					if (message == null || messageType == 0) {
						z.e(strings[3], strings[29]);
					} else {
						
						cn.jpush.b.a.a.c callback = cn.jpush.b.a.b.q.a(message, messageType).a(cn.jpush.android.e.f_2);
						int timeout = 60 * 1000;
						// Types 3 and 4 wait 300000 ms; every other type waits 60000 ms.
						if (messageType == 3 || messageType == 4) {
							timeout = 300 * 1000;
						}
						if (messageType == 1) {
							if (ServiceInterface.d(getApplicationContext())) {
								a_2.a(getApplicationContext(), true);
								a_2.b(getApplicationContext(), 0);
								ServiceInterface.b(getApplicationContext(), true);
								startConnection();
							} else {
								a_2.a(getApplicationContext(), false);
							}
						}
						handlerThread.a(callback, timeout);
					}
				} else if (strings[21].equals(action)) {
					
					cn.jpush.android.util.a.k(this);
					if (k.a.get() == 0L) {
						checkConnection();
					} else {
						
						// Example: delay 2000 drops any queued 1005 and 1004 and posts 1004 after
						// 2000 ms; delay 0 sends 1005 at once unless a 1004 is already pending.
						int delay = extras.getInt(strings[36], 0);
						String intervalStr = extras.getString(strings[22]);
						
						if (ai.a(intervalStr)) {
							handler.sendEmptyMessage(1005);
						} else if (delay == 0) {
							handler.removeMessages(1005);
							if (!handler.hasMessages(1004)) {
								handler.sendEmptyMessage(1005);
							}
						} else {
							handler.removeMessages(1005);
							handler.removeMessages(1004);
							handler.sendEmptyMessageDelayed(1004, delay);
						}
						
					}
					cn.jpush.android.util.a.b();
				} else if (strings[60].equals(action)) {
					cn.jpush.android.util.a.k(this);
					String retryMsg = extras.getString(strings[61]);
					if (!ai.a(retryMsg)) {
						// Only a value equal to a.a.name() acts: it calls checkConnection when no
						// connection exists, otherwise it sends 1006.
						if (retryMsg.equals(a.a.name())) {
							z.b();
							if (k.a.get() == 0L) {
								checkConnection();
							} else {
								handler.sendEmptyMessage(1006);
							}
						} else if (retryMsg.equals(a.b.name())) {
							z.b();
						} else {
							z.b();
						}
					} else {
						z.b();
					}
					cn.jpush.android.util.a.b();
				} else if (strings[43].equals(action)) {
					a_2.b(getApplicationContext(), 0);
					if (k.a.get() == 0L) {
						startConnection();
					} else {
						z.b();
					}
				} else if (strings[41].equals(action)) {
					a_2.b(getApplicationContext(), 1);
					String appKey = extras.getString(strings[31]);
					// handleConnectFailure ends with stopSelf(), so the service stops after this
					// action.
					handleConnectFailure(appKey, cn.jpush.android.e.f_2);
				} else if (strings[48].equals(action)) {
					extras.getString(strings[30]);
				} else if (strings[52].equals(action)) {
					int code = extras.getInt(strings[57], -1);
					if (code != -1) {
						z.b();
					}
				} else if (strings[53].equals(action)) {
					if (k.a.get() == 0) {
						startConnection();
					}
					String alias = extras.getString(strings[25]);
					String tags = extras.getString(strings[50]);
					long sequence = extras.getLong(strings[32], 0);
					// A request carrying neither value is ignored; the sequence defaults to 0 when
					// absent.
					if (alias != null || tags != null) {
						JSONObject extrasJson = new JSONObject();
						try {
							
							if (alias != null) {
								extrasJson.put(strings[25], alias);
							}
							if (tags != null) {
								extrasJson.put(strings[50], tags);
							}
							String extrasString = extrasJson.toString();
							cn.jpush.b.a.a.m msgTag = new cn.jpush.b.a.a.m(sequence, cn.jpush.android.e.f_2, extrasString);
							int tagAliasTimeout = 20000;
							// Tag and alias requests wait 20000 ms, less than the 60000 ms used
							// for ordinary messages.
							handlerThread.a(msgTag, tagAliasTimeout);
						} catch (JSONException e) {
							new StringBuilder(strings[56]).append(e.getMessage());
							z.d();
						}
					}
				} else if (strings[33].equals(action)) {
					a_2.b(getApplicationContext(), 0);
					if (k.a.get() == 0) {
						startConnection();
					} else {
						z.b();
					}
				} else if (strings[58].equals(action)) {
					
				} else if (strings[24].equals(action)) {
					
				} else if (strings[35].equals(action)) {
					
					int messageType = extras.getInt(strings[40]);
					
					new StringBuilder(strings[54]).append(messageType);
					z.a();
					
					// Message types outside 1 to 10 fall through the switch and do nothing.
					switch (messageType) {
					case 1:
						
						String address = extras.getString(strings[26]);
						String lowPriorityAddress = extras.getString(strings[64]);
						
						a_2.a(getApplicationContext(), address, lowPriorityAddress);
						break;
					case 2:
						
						int currentSequence = extras.getInt(strings[51]);
						int lastExpectedSequence = cn.jpush.android.helpers.b.b();
						// Example: expected 12 and current 9 report 3 lost messages to
						// cn.jpush.android.api.m.a.
						if (currentSequence < lastExpectedSequence) {
							int lostMsghasTimeout = (lastExpectedSequence - currentSequence);
							new StringBuilder(strings[45]).append(
									lostMsghasTimeout);
							z.a();
							cn.jpush.android.api.m.a(getApplicationContext(),
									(lastExpectedSequence - currentSequence));
						}
						a_2.a(getApplicationContext(), currentSequence);
						break;
					case 3:
						
						String heartbeatIntervalStr = extras.getString(strings[42]);
						a_2.b(getApplicationContext(), heartbeatIntervalStr);
						
						break;
					case 4:
						
						String ack_snd_ms = extras.getString(strings[27]);
						a_2.a(getApplicationContext(), ack_snd_ms);
						break;
					case 5:
						boolean isOpenGDT = extras.getBoolean(strings[47]);
						a_2.a(getApplicationContext(), isOpenGDT);
						break;
					case 6:
						
						JPushLocalNotification jpushNotification = (JPushLocalNotification) extras
								.getSerializable(strings[62]);
						h.a(getApplicationContext()).a(getApplicationContext(),
								jpushNotification);
						break;
					case 7:
						
						long notificationId = extras.getLong(strings[39]);
						h.a(getApplicationContext()).a(
								getApplicationContext(), notificationId);
						break;
					case 8:
						h.a(getApplicationContext()).b(getApplicationContext());
						break;
					case 9:
						
						int msgId = extras.getInt(strings[49]);
						// 填充消息
						if (!cn.jpush.android.helpers.b.b(msgId)) {
							cn.jpush.android.helpers.b.a(msgId);
						}
						// 计算丢弃消息，并通知
						int lastExpectedSeqOfNotify = cn.jpush.android.helpers.b.b();;
						int lastReceivedSeqOfNotify = a_2.b(getApplicationContext());
						
						if (lastExpectedSeqOfNotify > lastReceivedSeqOfNotify) {
							// 取出需要丢弃的Msg id
							int discardMsgId = cn.jpush.android.helpers.b.a(); 
							// A returned id of 0 means there is nothing to discard, so no notice
							// is sent.
							if (discardMsgId != 0) {
								cn.jpush.android.api.m.b(getApplicationContext(), discardMsgId);
							}
						}
						break;
					case 10:
						
						cn.jpush.android.api.m.a(getApplicationContext());
						
						break;
					}
				} else {
					new StringBuilder(strings[34]).append(action);
					z.d();
				}
			}
		}
		// START_STICKY asks Android to recreate the service after the process is killed.
		return Service.START_STICKY;
	}
	    
    @Override
  	public boolean onUnbind(Intent intent) {
  		z.e();
  		return super.onUnbind(intent);
  	}
    
    /**
     * Filled once by the static initializer; the index into strings chooses the text used for each
     * log tag, action and extra key.
     */
    static final String[] strings;
	static {
		String[] encoded = new String[] {
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "" };
		// Decoded in index order, so strings[i] always matches encoded[i].
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			decoded[index] = decode(encoded[index]);
		}
		strings = decoded;
		configKey = decode("");
	}

	// 逐字符异或解密
	private static String decode(String value) {
		// Each character is XORed with a key picked by i % 5, so the key repeats every five
		// characters and the length is unchanged. Running the same XOR again restores the input,
		// and the result is interned.
		final char[] encryptArray = value.toCharArray();
		for (int i = 0; i < encryptArray.length; i++) {
			int keyValue = 0;
			switch (i % 5) {
			case 0:
				keyValue = 78;
				break;
			case 1:
				keyValue = 6;
				break;
			case 2:
				keyValue = 75;
				break;
			case 3:
				keyValue = 12;
				break;
			default:
				keyValue = 75;
				break;
			}
			encryptArray[i] ^= keyValue;
		}
		return new String(encryptArray).intern();
	}
}
