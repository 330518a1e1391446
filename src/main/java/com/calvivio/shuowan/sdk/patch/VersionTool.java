/*
 * Drives SDK start-up. The constructor sends a splash image to the caller's handler, schedules a
 * TimeoutTask, then runs initAgent, initLogin and checkSDKUpdate in that order. The callbacks in
 * this package share its package-private fields: handler, which the caller supplies and which may
 * be null; mHandler and view for download progress; context; and dispatch, which
 * LoginResultCallback sets. A version check ends in update, reset, checkLiantiaoSDK or
 * initGameUpdate, and the caller's handler receives message codes 0 to 4.
 */
package com.calvivio.shuowan.sdk.patch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout.LayoutParams;

import com.calvivio.shuowan.sdk.account.Account;
import com.calvivio.shuowan.sdk.patch.http.AsyncHttpClient;
import com.calvivio.shuowan.sdk.patch.http.RequestConfig;
import com.calvivio.shuowan.sdk.patch.http.RequestParams;
import com.calvivio.shuowan.sdk.patch.request.SdkUtils;
import com.calvivio.shuowan.sdk.patch.request.StringUtils;
import com.calvivio.shuowan.sdk.patch.request.TaskLauncher;
import com.calvivio.shuowan.sdk.patch.view.ProgressView;
import com.calvivio.shuowan.sdk.res.ResUtil;
import com.calvivio.shuowan.sdk.yt.AppInfo;

import java.io.File;
import java.math.BigInteger;
import java.util.List;
import java.util.Timer;

public class VersionTool {

	private static final boolean DEBUG = false;
	private static final String UPDATE_URL = "http://open.playhub.example/web/sdk/update.php";
	private static final String UPDATE_URL_DEBUG = "http://liantiao.playhub.example/web/sdk/update.php";

	Handler handler;
	/**
	 * Never null, unlike handler. It passes download percentages to view.
	 */
	Handler mHandler = new ProgressHandler(this);
	ProgressView view;

	Context context;
	boolean dispatch; // 是否已经分发登录回调
	/**
	 * initLogin clears this when it requests voucher info, so the checkSDKUpdate call that follows
	 * returns without a request.
	 */
	private boolean updateSDK;
	Timer timer;

	public VersionTool(Context context, Handler updateHandler) {
		this.context = context;
		handler = updateHandler;

			Log.e("playhubSDK", "base version:" + SDKVersion.VERSION_NAME());
			Bitmap bitmap = null;
			// Orientation picks the asset, and the splash is sent as message 3 only if the bitmap
			// loaded and handler is set.
			if (SdkUtils.isPortrait(context)) {
				bitmap = ResUtil.getBitmap("splash_v.jpg");
			} else {
				bitmap = ResUtil.getBitmap("splash_h.jpg");
			}
			if (bitmap != null) {
				if (handler != null) {
					Bundle bundle = new Bundle();
					bundle.putParcelable("bitmap", bitmap);
					Message message = handler.obtainMessage();
					message.what = 3;
					message.setData(bundle);
					Log.e("playhubSDk", "show splash");
					handler.sendMessage(message);
				}
			}

			updateSDK = true;
			dispatch = false;

			// 超时机制
			timer = new Timer();
			timer.schedule(new TimeoutTask(this), 2800);

			// initLogin must run before checkSDKUpdate, because it may clear updateSDK to suppress
			// the version request.
			initAgent();
			initLogin();
			checkSDKUpdate();
	}

	/** Compares dotted versions part by part, numbers by value, so 1.2.10 is newer than 1.2.5. */
	static int compareVersions(String a, String b) {
		// Example: "1.2" against "1.2.0" matches both shared parts, then returns 2 - 3 = -1, so
		// the longer version counts as newer.
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < x.length && i < y.length; i++) {
			// BigInteger avoids overflow on long digit runs. If either part is not purely numeric,
			// the parts compare as strings, so "10" ranks below "2b". Callers use only the sign.
			int d = x[i].matches("\\d+") && y[i].matches("\\d+")
					? new BigInteger(x[i]).compareTo(new BigInteger(y[i])) : x[i].compareTo(y[i]);
			if (d != 0)
				return d;
		}
		return x.length - y.length;
	}

	/**
	 * Runs when the main response lists this app's package. It queries the secondary update
	 * address without parameters.
	 */
	final void checkLiantiaoSDK() {
		RequestConfig config = new RequestConfig();
		config.initRequestType = 0;
		AsyncHttpClient client = new AsyncHttpClient(config);
		AsyncHttpClient.prepare();
		client.request(UPDATE_URL_DEBUG, null, new LiantiaoVersionCallback(this));
	}

	private void checkSDKUpdate() {
		if (dispatch || !updateSDK)
			return;

		// The fully qualified name is needed because the imported AppInfo is a different class.
		if (!com.calvivio.shuowan.sdk.patch.request.AppInfo.shouldCheckUpdate(context))
			return;

		final String url = UPDATE_URL;

		RequestParams params = new RequestParams();

		RequestConfig config = new RequestConfig();
		config.initRequestType = 0;
		AsyncHttpClient client = new AsyncHttpClient(config);

		AsyncHttpClient.prepare();

		client.request(url, params, new VersionCheckCallback(this));
	}

	private void initAgent() {
		String code = SdkUtils.getChannelCode(context);
		if (!TextUtils.isEmpty(code)) {
			AppInfo.agentId = code;
		}
	}

	final void initGameUpdate() {
		SdkUtils.runAsyncTask(context, new UpdateResultCallback(this));
	}

	/**
	 * 静默登录
	 */
	private void initLogin() {
		// The value defaults to 1111 when unset. The later branches store 1112, and that value
		// makes every later start return here.
		int loginType = SdkUtils.getIntPref(context, "shuowan_config", "login_type", 1111);
		if (loginType == 1112)
			return;

		String userName = SdkUtils.getStringPref(context, "shuowan_config",
				"userName", "");
		
		if (SdkUtils.getBooleanPref(context,
				"shuowan_config", "encrypt")
				&& !TextUtils.isEmpty(userName))
			userName = SdkUtils.decryptAes(
					new String(AppInfo.accountsKey), userName);
		
		// 已登录
		if (!TextUtils.isEmpty(userName)) {
			if (StringUtils.isBlank(userName))
				return;
			// 非手机号
			if (!StringUtils.isNumeric(userName) || userName.length() != 11) {
				// Reached only for names that are not exactly 11 digits, so an 11-digit numeric
				// name just returns below.
				List<Account> savedAccounts = SdkUtils.loadSavedAccounts();
				Account account = null;

				if (savedAccounts != null && !savedAccounts.isEmpty()) {
					// Matches on account name or phone, and the first match wins.
					for (Account obj : savedAccounts) {
						// 账号一致
						if (obj.getAccountName().equals(userName)
								|| userName.equals(obj.getPhone())) {
							account = obj;
							break;
						}
					}
				}
				// 已登录记录
				if (account != null && account.isLoggedIn()) {
					// A logged-in match only rewrites the stored name as the account's user name,
					// with no network request.
					SdkUtils.putBooleanPref(context,
							"shuowan_config", "encrypt", true);
					SdkUtils.putStringPref(context,
							"shuowan_config", "userName",
							SdkUtils.encryptAes(new String(
									AppInfo.accountsKey), account.getUserName()));
				} else
					// 自动登录
					TaskLauncher.requestVoucher(context, userName,
							new AutoLoginCallback(this, account));
			}
			return;
		}
		
		List<Account> savedAccounts = SdkUtils.loadSavedAccounts();
		if (savedAccounts != null && !savedAccounts.isEmpty()) {
			// 第一个账号
			Account account = savedAccounts.get(0);
			// 未登录
			if (!account.isLoggedIn())
				// 自动登录
				TaskLauncher.requestVoucher(context, account.getUserName(),
						new SaveAccountCallback(this, account));
			return;
		}
		// Only an empty phone number together with a non-empty device address requests voucher
		// info, and the other two outcomes store 1112. The first else belongs to the address check
		// and the second to the phone check.
		if (TextUtils.isEmpty(SdkUtils.getPhoneNumber(context)))
			if (TextUtils.isEmpty(AppInfo.device.addr))
				SdkUtils.putIntPref(context, "shuowan_config",
						"login_type", 1112);
			else {
				if (handler != null) {
					handler.sendEmptyMessage(1);
				}
				// Suppresses the version check that the constructor runs next.
				updateSDK = false;

				TaskLauncher.requestVoucherInfo(context,
						new LoginResultCallback(this));
			}
		else
			SdkUtils.putIntPref(context, "shuowan_config",
					"login_type", 1112);
	}

	/**
	 * Called for server version -1. It deletes the private patch.jar and asks for a restart
	 * through message 0, but only when the running version name is not 1.2.5.
	 */
	final void reset() {
		if (!SDKVersion.VERSION_NAME().equals("1.2.5")) {
			File dir = context.getDir("patch", Context.MODE_PRIVATE);
			String path = dir.getAbsolutePath();
			path += "/patch.jar";

			File file = new File(path);
			if (file.exists())
				file.delete();
			if (handler != null) {
				Bundle bundle = new Bundle();
				bundle.putString("msg", "初始化完成，请重新启动");
				bundle.putString("act", "确定");

				Message message = handler.obtainMessage();
				message.setData(bundle);
				message.what = 0;

				handler.sendMessage(message);
			}
		}
	}

	/**
	 * Precondition: context must be an Activity, because the progress bar is added through
	 * addContentView after a cast.
	 */
	final void update(String apkUrl) {

		view = new ProgressView(context);
		view.setLeftPadding(SdkUtils.scaleByScreen(context, 5));
		view.setRightPadding(SdkUtils.scaleByScreen(context, 5));
		view.setTopPadding(0);
		view.setBottomPadding(0);
		view.setBackgroundDrawable(new BitmapDrawable(ResUtil.getBitmap("progress_bg.png")));

		LayoutParams layoutParams = new LayoutParams(SdkUtils.scaleByScreen(context, 496),
				SdkUtils.scaleByScreen(context, 20));
		layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		// Uses integer division, so a dialog width of 920 gives 40 px, plus 20 dp converted to
		// pixels.
		layoutParams.bottomMargin = SdkUtils.getDialogWidth(context)
				/ 23 + SdkUtils.dpToPx(context, 20);
		((Activity) context).addContentView(view, layoutParams);

		File dir = context.getDir("patch", Context.MODE_PRIVATE);
		String path = dir.getAbsolutePath();
		path += "/patch.jar";

		String patchPath = context.getFilesDir().getAbsolutePath();
		patchPath += "/patch/patch.jar";

		RequestConfig config = new RequestConfig();
		config.initRequestType = 0;
		AsyncHttpClient client = new AsyncHttpClient(config);
		client.download(path, apkUrl, new PatchDownloadCallback(this, path, patchPath));
	}
	
}
