/*
 * Lazily created singleton that the game calls into. init copies the manifest ids and device facts
 * into the static AppInfo, then gives VersionTool the activity and an InitHandler, whose messages
 * arrive on the main thread. showLogin and showPay store their listener in SDKActivity's static
 * fields and start SDKActivity with extra "a" set to "l" or "p". logout cancels running tasks,
 * sends the logout on a new thread and clears the user. The activity from the last init is the
 * context that logout sends with, so init must run before logout.
 */
package com.calvivio.shuowan.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvivio.shuowan.sdk.floatview.FloatView;
import com.calvivio.shuowan.sdk.listener.InitListener;
import com.calvivio.shuowan.sdk.listener.OnExitListener;
import com.calvivio.shuowan.sdk.patch.VersionTool;
import com.calvivio.shuowan.sdk.patch.callback.InitCallback;
import com.calvivio.shuowan.sdk.patch.request.AppUtils;
import com.calvivio.shuowan.sdk.patch.request.SdkUtils;
import com.calvivio.shuowan.sdk.patch.request.TaskLauncher;
import com.calvivio.shuowan.sdk.yt.AppInfo;
import com.calvivio.shuowan.sdk.yt.ApiClient;
import com.calvivio.shuowan.sdk.yt.OnLoginListener;
import com.calvivio.shuowan.sdk.yt.OnPaymentListener;

/**
 * The SDK's entry. The game's ids come from the manifest's meta-data sw_gameid, sw_appid and
 * sw_agent.
 */
public class ShuoWanSDK {
	/**
	 * The single instance, created on the first defaultSDK call.
	 */
	private static ShuoWanSDK sdk;
	/**
	 * The activity of the last init call. logout passes it to the server call as its context.
	 */
	private Activity activity;

	public static ShuoWanSDK defaultSDK() {
		if (sdk == null) {
			sdk = new ShuoWanSDK();
		}
		return sdk;
	}

	/** Reads the ids and the device, then starts the splash, silent login and SDK update check. */
	public void init(Activity activity) {
		this.activity = activity;
		try {
			// metaData is null when the manifest has no meta-data, and the AppInfo ids then keep
			// their old values.
			Bundle meta = activity.getPackageManager()
					.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
			if (meta != null) {
				// A missing key gives the text "null", because String.valueOf receives a null
				// Object. A numeric value such as 1001 becomes "1001".
				AppInfo.gameId = String.valueOf(meta.get("sw_gameid"));
				AppInfo.appId = String.valueOf(meta.get("sw_appid"));
				AppInfo.agentId = String.valueOf(meta.get("sw_agent"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup is only logged, and init goes on to read the device.
			e.printStackTrace();
		}
		AppInfo.device.id = AppUtils.getDeviceId(activity);
		AppInfo.device.model = android.os.Build.MODEL;
		AppInfo.device.addr = ((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
				.getConnectionInfo().getMacAddress();
		// The VersionTool object is not kept here. Its outcome reaches the game through the
		// InitHandler it is given.
		new VersionTool(activity, new InitHandler(activity));
	}

	/** Checks for a newer game version, then reports that the SDK is ready. */
	public void init(Activity activity, InitListener listener) {
		this.activity = activity;
		// InitCallback runs on the calling thread before initSuccess. This method never calls
		// initFailed.
		new InitCallback(activity).callback(true);
		listener.initSuccess();
	}

	public void showLogin(Activity activity, boolean autoLogin, OnLoginListener listener) {
		// The listener is stored before the screen starts so that SDKActivity can find it.
		// autoLogin is not passed on.
		SDKActivity.loginListener = listener;
		Intent intent = new Intent(activity, SDKActivity.class);
		intent.putExtra("a", "l");
		activity.startActivity(intent);
	}

	public void showFloatView(Activity activity) {
		// The new FloatView is not kept here.
		new FloatView(activity);
	}

	/** Logs out at the platform server; the user is cleared at once. */
	public void logout() {
		// Running tasks are cancelled first, so none of them finishes after the logout.
		TaskLauncher.cancelAllTasks();
		if (AppInfo.user != null) {
			// The params and context are captured before the thread starts, because AppInfo.user
			// is set to null right after and the thread must not read it.
			final String params = SdkUtils.buildJsonParams(AppInfo.user.userName);
			final Context context = activity;
			new Thread(new Runnable() {
				@Override
				public void run() {
					ApiClient.getInstance().logout(context, params);
				}
			}).start();
		}
		// The user is cleared even when there was none, and whether or not the server call later
		// succeeds.
		AppInfo.user = null;
		AppInfo.loggedIn = false;
	}

	public void showPay(Activity activity, String roleId, double amount, String serverId, String title,
			String info, String orderId, OnPaymentListener listener) {
		// The listener is stored statically, as in showLogin, and the amount travels as a double
		// extra.
		SDKActivity.paymentListener = listener;
		Intent intent = new Intent(activity, SDKActivity.class);
		intent.putExtra("a", "p");
		intent.putExtra("roleId", roleId);
		intent.putExtra("amount", amount);
		intent.putExtra("serverId", serverId);
		intent.putExtra("title", title);
		intent.putExtra("info", info);
		intent.putExtra("orderId", orderId);
		activity.startActivity(intent);
	}

	public void exitSDK(Activity activity, final OnExitListener listener) {
		// Because the dialog cannot be cancelled, it closes only through one of its two buttons,
		// which call exit or backToGame.
		new AlertDialog.Builder(activity).setMessage("确定要退出游戏吗？").setCancelable(false)
				.setPositiveButton("退出", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(android.content.DialogInterface dialog, int which) {
						listener.exit();
					}
				}).setNegativeButton("返回游戏", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(android.content.DialogInterface dialog, int which) {
						listener.backToGame();
					}
				}).show();
	}

	/** The game is quitting: nothing of the SDK keeps running. */
	public void onExit() {
		// Does the same task cancellation as logout's first step, without touching the user.
		TaskLauncher.cancelAllTasks();
	}

	/** Shows what VersionTool reports: 3 the splash, 0 a message. */
	private static final class InitHandler extends Handler {
		private final Activity activity;

		InitHandler(Activity activity) {
			// Bound to the main looper, so handleMessage runs on the UI thread whichever thread
			// sends the message.
			super(Looper.getMainLooper());
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 3) {
				final ImageView splash = new ImageView(activity);
				splash.setScaleType(ImageView.ScaleType.FIT_XY);
				// The splash image is the Parcelable stored under "bitmap" in the message data.
				splash.setImageBitmap((Bitmap) msg.getData().getParcelable("bitmap"));
				// addContentView lays the splash over the activity's existing content at full
				// size.
				activity.addContentView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				// The same handler removes the splash after 2000 ms.
				postDelayed(new Runnable() {
					@Override
					public void run() {
						((ViewGroup) splash.getParent()).removeView(splash);
					}
				}, 2000);
			} else if (msg.what == 0 && msg.getData().containsKey("msg")) {
				// The button text comes from "act" and defaults to "确定". The null listener means a
				// tap only dismisses the dialog.
				new AlertDialog.Builder(activity).setMessage(msg.getData().getString("msg"))
						.setPositiveButton(msg.getData().getString("act", "确定"), null).show();
			}
		}
	}
}
