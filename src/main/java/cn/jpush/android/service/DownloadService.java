/*
 * Takes download tasks from intents, keeps them in a shared static queue, and posts progress,
 * result and completion notifications for them. onHandleIntent checks each task, queues it, picks
 * a notification id, decides whether the download already counts as finished, and hands the task,
 * the shared bundle and a callback object to a b instance. showResultNotification and
 * handleDownloadedTask are static and package-visible and take the service as an argument, so code
 * in the same package can post outcome notifications and act on a finished file. dispatchPending
 * drains the queue, forwarding ready tasks and keeping the rest. Text and keys come from the
 * strings table built in the static initializer.
 */
package cn.jpush.android.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.data.c;
import cn.jpush.android.util.z;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DownloadService extends IntentService {

	/**
	 * Shared by every instance and by the static methods, and created at the end of the static
	 * initializer. A concurrent queue lets the public static dispatchPending use it from any
	 * thread while onHandleIntent adds to it on the worker thread.
	 */
	public static ConcurrentLinkedQueue<c> pendingDownloads;

	/**
	 * Built on the first progress update on API 11 and later, then reused, so each update only
	 * changes the text, content or progress.
	 */
	private Notification.Builder notificationBuilder;
	/**
	 * The pre-API-11 counterpart of notificationBuilder, also built once and then reused.
	 */
	Notification legacyNotification;

	/**
	 * Replaced by every handled intent; IntentService handles intents one at a time, so this is
	 * the task of the intent in progress.
	 */
	c currentTask;
	NotificationManager notificationManager;
	/**
	 * Static, so every task handed to the b instance shares one bundle; onCreate allocates it only
	 * while it is still null.
	 */
	private static Bundle bundle;
	private g statusHandler;
	/**
	 * Created on the first progress update when a custom layout id exists; the title and icon are
	 * set only then, and later updates change just the percent text and the bar.
	 */
	private RemoteViews remoteViews;
	Handler handler = new f(this);

	/**
	 * These ids start at 0 and are filled by onCreate from resource lookups; a layoutId above 0
	 * selects the custom progress layout, otherwise the plain title-and-text content is used.
	 */
	private Integer titleViewId = 0;
	private Integer progressBarId = 0;
	private Integer iconViewId = 0;
	private Integer percentViewId = 0;
	private Integer layoutId = 0;
	
	public DownloadService() {
		// The name given to IntentService names its worker thread.
		super(strings[4]);
	}

	/**
	 * Polls until the queue is empty, forwarding tasks whose w flag is set to ServiceInterface.a
	 * and setting the others aside. The kept tasks are offered back only after draining, because
	 * re-offering inside the loop would let poll return them again and the loop would never end.
	 */
	public static void dispatchPending(Context context) {
		int size = pendingDownloads.size();
		new StringBuilder(strings[16]).append(size);
		z.b();
		ArrayList<c> postponedTasks = new ArrayList<>();
		while (true) {
			c task = pendingDownloads.poll();
			if (task == null)
				break;
			if (task.w) {
				new StringBuilder(strings[17]).append(task.c);
				z.b();
				ServiceInterface.a(context, task);
			} else {
				z.a();
				postponedTasks.add(task);
			}
		}
		// Tasks that are still postponed go back into the queue
		for (c remaining : postponedTasks) {
			pendingDownloads.offer(remaining);
		}
	}

	/**
	 * Both API branches compute the same percentage and pick custom or plain content the same way;
	 * only the notification object differs.
	 */
	final void updateProgressNotification(c task,
			int progressNotificationId, long downloadedBytes, long totalSize) {
		if (Build.VERSION.SDK_INT >= 11) {
			if (notificationBuilder == null) {
				notificationBuilder = new Notification.Builder(getApplicationContext())
						.setSmallIcon(
								android.R.drawable.stat_sys_download)
						.setWhen(System.currentTimeMillis())
						.setDefaults(Notification.DEFAULT_LIGHTS)
						.setOngoing(true);
				Intent stubIntent = new Intent();
				// An empty intent gives the notification a click target that opens nothing; the
				// notification id doubles as the request code.
				PendingIntent stubPending = PendingIntent.getActivity(
						getApplicationContext(), progressNotificationId,
						stubIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				notificationBuilder.setContentIntent(stubPending);
			}
			String message;
			String title = task.s;
			message = strings[15];
			// For example, 512 of 2048 bytes gives 0.25 * 100 = 25. With both values 0, as
			// onHandleIntent passes, the float division gives NaN and the cast yields 0.
			int currentProgress = (int) (downloadedBytes / (float) totalSize * 100.0F);
			// The number is appended to the message only when the total size is known.
			if (totalSize > 0L) {
				message = message + currentProgress + "";
			}
			// layoutId is null when the lookup map lacked its key, so it is checked before
			// unboxing.
			if ((layoutId != null) && (layoutId > 0)) {
				if (remoteViews == null) {
					remoteViews = new RemoteViews(
							getPackageName(), layoutId);
					remoteViews.setTextViewText(titleViewId,
							title);
					remoteViews.setImageViewResource(
							iconViewId, cn.jpush.android.e.b);
				}
				remoteViews.setTextViewText(percentViewId,
						currentProgress + "");
				remoteViews.setProgressBar(
						progressBarId, 100, currentProgress, false);
				notificationBuilder.setContent(remoteViews);
			} else {
				Intent stubIntent = new Intent();
				PendingIntent stubPending = PendingIntent.getActivity(
						getApplicationContext(),
						progressNotificationId, stubIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				notificationBuilder.setContentTitle(title)
						.setContentText(message)
						.setContentIntent(stubPending);
			}
			notificationManager.notify(progressNotificationId,
					notificationBuilder.getNotification());
		} else {
			if (legacyNotification == null) {
				legacyNotification = new Notification();
				legacyNotification.icon = android.R.drawable.stat_sys_download;
				legacyNotification.when = System.currentTimeMillis();
				// Flag 2 is Notification.FLAG_ONGOING_EVENT and default 4 is DEFAULT_LIGHTS,
				// matching setOngoing and setDefaults in the builder branch.
				legacyNotification.flags = 2;
				legacyNotification.defaults = 4;
				Intent legacyIntent = new Intent();
				PendingIntent legacyPendingIntent = PendingIntent
						.getActivity(getApplicationContext(),
								progressNotificationId, legacyIntent,
								PendingIntent.FLAG_UPDATE_CURRENT);
				legacyNotification.contentIntent = legacyPendingIntent;
			}
			String title = task.s;
			String message = strings[15];
			int currentProgress = (int) (downloadedBytes / (float) totalSize * 100.0F);
			if (totalSize > 0L) {
				message = message + currentProgress + "";
			}
			if ((layoutId != null) && (layoutId > 0)) {
				if (remoteViews == null) {
					remoteViews = new RemoteViews(
							getPackageName(), layoutId);
					remoteViews.setTextViewText(titleViewId,
							title);
					remoteViews.setImageViewResource(
							iconViewId, cn.jpush.android.e.b);
				}
				remoteViews.setTextViewText(percentViewId,
						currentProgress + "");
				remoteViews.setProgressBar(
						progressBarId, 100, currentProgress, false);
				legacyNotification.contentView = remoteViews;
			} else {
				Intent stubIntent = new Intent();
				PendingIntent stubPending = PendingIntent.getActivity(
						getApplicationContext(),
						progressNotificationId, stubIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				cn.jpush.android.api.m.a(legacyNotification, this, title,
						message, stubPending);
			}
			if (legacyNotification != null) {
				notificationManager.notify(progressNotificationId,
						legacyNotification);
			}
		}
	}

	final void showNotification(c task, boolean notificationTypeLocal) {
		boolean bannerNotification = task.c();
		boolean useReceiverForClick = false;
		Intent nIntent;
		// Local notifications and tasks without the a() flag get their intent from util.a.a;
		// otherwise the click goes to PushReceiver carrying the task, and task.t is set by c(),
		// the same flag passed as bannerNotification.
		if ((!task.a()) || (notificationTypeLocal)) {
			nIntent = cn.jpush.android.util.a.a(
					getApplicationContext(), task, false);
		} else {
			useReceiverForClick = true;
			nIntent = new Intent();
			nIntent.putExtra(strings[2], task);
			nIntent.setClass(getApplicationContext(), PushReceiver.class);
			nIntent.setAction(strings[21]);
			if (task.c()) {
				task.t = strings[19];
			} else {
				task.t = strings[20];
			}
		}
		// Requested with second argument 0, whereas onHandleIntent asks with 1 for the progress
		// notification. A null notification is not posted.
		int notificationId = cn.jpush.android.api.m
				.a(task, 0);
		Notification notification = cn.jpush.android.api.m
				.a(getApplicationContext(),
						notificationId, nIntent, task,
						bannerNotification, useReceiverForClick);
		if (notification != null) {
			notificationManager.notify(notificationId, notification);
		} else {
			z.e();
		}
	}

	static void showResultNotification(DownloadService service, int notificationId, c task, int result) {
		// Nothing is posted for result 0 or when task.e() holds. Results 2 and 3 keep flags 4
		// (FLAG_INSISTENT), result 1 uses flags 2 (FLAG_ONGOING_EVENT), and any other result
		// returns without posting.
		if (result != 0 && !task.e()) {
			int flags = 4;
			String message;
			if (2 == result) {
				message = strings[0];
			} else if (3 == result) {
				message = strings[3];
			} else {
				if (1 != result) {
					return;
				}
				message = strings[1];
				flags = 2;
			}
			String title = task.s;
			Intent intent = new Intent();
			// Results that allow a retry restart this service on click
			if (b.a(result)) {
				intent.setClass(service.getApplicationContext(), DownloadService.class);
				task.z_2 = -1;
				intent.putExtra(strings[2], task);
			}
			// Without a retry the intent is empty. FLAG_UPDATE_CURRENT replaces the extras of an
			// earlier pending intent with the same request code, so the click carries the current
			// task.
			PendingIntent pendingIntent = PendingIntent.getService(service, notificationId, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			Notification notification;
			if (Build.VERSION.SDK_INT >= 11) {
				notification = new Notification.Builder(service.getApplicationContext()).setContentTitle(title)
						.setContentText(message).setContentIntent(pendingIntent)
						.setWhen(System.currentTimeMillis())
						.setSmallIcon(android.R.drawable.stat_sys_download_done).getNotification();
				notification.flags = flags;
			} else {
				notification = new Notification();
				notification.icon = android.R.drawable.stat_sys_download_done;
				notification.when = System.currentTimeMillis();
				notification.flags = flags;
				cn.jpush.android.api.m.a(notification, service.getApplicationContext(), title, message,
						pendingIntent);
			}
			service.notificationManager.notify(notificationId, notification);
		}
	}

	static void handleDownloadedTask(DownloadService service, c task) {
		if (task.e()) {
			cn.jpush.android.util.a.b(service.getApplicationContext(), task);
		} else {
			String filePath;
			if (task.a()) {
				filePath = ((cn.jpush.android.data.i) task).P;
			} else if (task.b()) {
				filePath = ((cn.jpush.android.data.s) task).I;
			} else {
				filePath = "";
			}
			if (task.a() && !TextUtils.isEmpty(filePath)) {
				cn.jpush.android.data.i appTask = (cn.jpush.android.data.i) task;
				String detail = appTask.I ? appTask.E : strings[6];
				PackageInfo info = null;
				try {
					// A failed read is logged and leaves info null, which yields an empty package
					// name.
					info = service.getPackageManager().getPackageArchiveInfo(filePath, 16384);
				} catch (Exception e) {
					z.h();
				}
				String packageName;
				if (info != null) {
					packageName = info.packageName;
				} else {
					packageName = "";
				}
				// Fall back to the task's package name when the archive cannot be read
				cn.jpush.android.data.b.a(service, task,
						TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(appTask.a_5) ? appTask.a_5 : packageName,
						detail);
				// When helpers.f.a holds for G and H, the local notification is shown; otherwise N
				// asks for a notification, O passes the file to util.a.e, and with neither set the
				// task is only logged.
				if (cn.jpush.android.helpers.f.a(appTask.G, appTask.H, service.getApplicationContext())) {
					service.showNotification(task, true);
				} else {
					if (appTask.N) {
						service.showNotification(task, false);
					}
					if (appTask.O) {
						cn.jpush.android.util.a.e(service.getApplicationContext(), filePath);
					}
					if (!appTask.N && !appTask.O) {
						z.b();
					}
				}
			} else if (task.b() && !TextUtils.isEmpty(filePath)) {
				service.showNotification(task, false);
			} else {
				new StringBuilder(strings[5]).append(filePath);
				z.b();
			}
		}
	}

	public static boolean hasPendingDownloads() {
		// True while any task, forwarded or postponed, is still in the shared queue.
		return pendingDownloads.size() > 0;
	}

	@Override
	public void onCreate() {
		z.b();
		super.onCreate();
		// Created before any intent is handled, since onHandleIntent sends it message 0 when
		// storage is not ready.
		statusHandler = new g(this, getApplicationContext());
		notificationManager = (NotificationManager) getSystemService(
				strings[14]);

		if (bundle == null) {
			bundle = new Bundle();
		}
		try {
			// Lookups run only while layoutId is still 0. Each returns a map of names to ids; an
			// empty map leaves the ids at 0, and an exception is logged with the ids unchanged, so
			// progress falls back to plain content.
			if (layoutId.intValue() == 0) {
				HashMap<String, Integer> xmlIds0 = cn.jpush.android.api.m
						.a(strings[9], new String[] {
								strings[8]
								});
				if (xmlIds0.size() > 0) {
					layoutId = xmlIds0.get(strings[8]);
				}
				HashMap<String, Integer> xmlIds = cn.jpush.android.api.m
						.a(strings[13], new String[] {
								strings[12], strings[7], strings[10], strings[11] });

				if (xmlIds.size() > 0) {
					titleViewId = xmlIds.get(strings[12]);
					progressBarId = xmlIds
							.get(strings[7]);
					iconViewId = xmlIds.get(strings[10]);
					percentViewId = xmlIds
							.get(strings[11]);
				}
			}
		} catch (Exception e) {
			z.h();
		}
	}

	@Override
	public void onDestroy() {
		z.b();
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		z.b();
		currentTask = ((c) intent.getSerializableExtra(strings[2]));
		// Intents without the serialized task end here.
		if (currentTask == null) {
			z.d();
			return;
		}
		// When external storage is not in the expected state, the task is neither queued nor
		// started.
		if (!Environment.getExternalStorageState().equals(strings[18])) {
			z.d();
			statusHandler.sendEmptyMessage(0);
			return;
		}
		// Tasks with x set are dropped before queuing.
		if (currentTask.x) {
			z.b();
			return;
		}
		if (currentTask.v) {
			cn.jpush.android.helpers.i.a(currentTask.c, 1012, this);
		}
		// contains uses equals, so a task already in the queue is not added a second time.
		if (!pendingDownloads.contains(currentTask)) {
			pendingDownloads.offer(currentTask);
		}
		int notificationId = cn.jpush.android.api.m
				.a(currentTask, 1);

		// True for e() and b() tasks and for a() tasks that pass helpers.f.a; other a() tasks
		// first show a 0% progress notification and then take b() as the flag.
		boolean downloadCompleted = false;
		c task = currentTask;
		if (task.e()) {
			downloadCompleted = true;
		} else if (task.a()) {
			cn.jpush.android.data.i appTask = (cn.jpush.android.data.i) task;
			if (cn.jpush.android.helpers.f.a(appTask.G, appTask.H,
					DownloadService.this)) {
				downloadCompleted = true;
			} else {
				updateProgressNotification(task, notificationId,
						0L, 0L);
				downloadCompleted = task.b();
			}
		} else if (task.b()) {
			downloadCompleted = true;
		}
		
		// The worker thread's priority is lowered before the b instance is built.
		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

		new b(this,
				currentTask, bundle, new e(this, downloadCompleted, notificationId), 3000);
	}

	/**
	 * Filled once by the static initializer; indexes 0 to 21 are used across the class.
	 */
	static final String[] strings;

	// Decodes the string table one character at a time with a rotating XOR key
	static {
		// One slot per decoded string, 22 in all.
		String[] table = new String[22];
		String encoded = "";
		// State -1 falls to the default case, which fills slot 0; states 0 to 20 then fill slots 1
		// to 21, and state 20 ends the outer loop.
		int state = -1;
		int index = 0;
		decodeLoop:
		while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			String[] target;
			int position;
			// 0: decode the next character, 1: check whether decoding is done
			int phase;
			// A one-character string starts by decoding; longer ones start at the end check, which
			// finds position below length and switches to decoding, so each character is processed
			// once.
			if (length == 1) {
				target = table;
				position = 0;
				phase = 0;
			} else {
				target = table;
				position = 0;
				phase = 1;
			}
			while (true) {
				if (phase == 0) {
					int charIndex = position;
					while (true) {
						char current = chars[charIndex];
						int key;
						// The key repeats every five characters: positions 0 to 4 use 119, 10, 36,
						// 80 and 79, and position 7 wraps to 7 % 5 = 2, using 36.
						switch (position % 5) {
							case 0:
								key = 119;
								break;
							case 1:
								key = 10;
								break;
							case 2:
								key = 36;
								break;
							case 3:
								key = 80;
								break;
							default:
								key = 79;
								break;
						}
						chars[charIndex] = (char) (key ^ current);
						position++;
						// For a non-empty string this leaves after one character and returns to
						// the end check.
						if (length != 0) {
							break;
						}
						charIndex = length;
					}
					phase = 1;
					continue;
				}
				if (length <= position) {
					// Interned so that equal strings share one instance.
					String value = new String(chars).intern();
					switch (state) {
						case 0:
							target[index] = value;
							index = 2;
							encoded = "";
							state = 1;
							continue decodeLoop;
						case 1:
							target[index] = value;
							index = 3;
							encoded = "";
							state = 2;
							continue decodeLoop;
						case 2:
							target[index] = value;
							index = 4;
							encoded = "";
							state = 3;
							continue decodeLoop;
						case 3:
							target[index] = value;
							index = 5;
							encoded = "";
							state = 4;
							continue decodeLoop;
						case 4:
							target[index] = value;
							index = 6;
							encoded = "";
							state = 5;
							continue decodeLoop;
						case 5:
							target[index] = value;
							index = 7;
							encoded = "";
							state = 6;
							continue decodeLoop;
						case 6:
							target[index] = value;
							index = 8;
							encoded = "";
							state = 7;
							continue decodeLoop;
						case 7:
							target[index] = value;
							index = 9;
							encoded = "";
							state = 8;
							continue decodeLoop;
						case 8:
							target[index] = value;
							encoded = "";
							state = 9;
							index = 10;
							continue decodeLoop;
						case 9:
							target[index] = value;
							index = 11;
							encoded = "";
							state = 10;
							continue decodeLoop;
						case 10:
							target[index] = value;
							index = 12;
							encoded = "";
							state = 11;
							continue decodeLoop;
						case 11:
							target[index] = value;
							index = 13;
							encoded = "";
							state = 12;
							continue decodeLoop;
						case 12:
							target[index] = value;
							index = 14;
							encoded = "";
							state = 13;
							continue decodeLoop;
						case 13:
							target[index] = value;
							index = 15;
							encoded = "";
							state = 14;
							continue decodeLoop;
						case 14:
							target[index] = value;
							index = 16;
							encoded = "";
							state = 15;
							continue decodeLoop;
						case 15:
							target[index] = value;
							index = 17;
							encoded = "";
							state = 16;
							continue decodeLoop;
						case 16:
							target[index] = value;
							index = 18;
							encoded = "";
							state = 17;
							continue decodeLoop;
						case 17:
							target[index] = value;
							index = 19;
							encoded = "";
							state = 18;
							continue decodeLoop;
						case 18:
							target[index] = value;
							index = 20;
							encoded = "";
							state = 19;
							continue decodeLoop;
						case 19:
							target[index] = value;
							index = 21;
							encoded = "";
							state = 20;
							continue decodeLoop;
						case 20:
							target[index] = value;
							break decodeLoop;
						default:
							target[index] = value;
							index = 1;
							encoded = "";
							state = 0;
							continue decodeLoop;
					}
				}
				phase = 0;
			}
		}
		strings = table;
		// Created after the table, so the queue is ready before any instance or static caller
		// runs.
		pendingDownloads = new ConcurrentLinkedQueue<>();
	}
}
