/*
 * One-click login with the device info, run in the background. On the main thread, unless the task
 * counts as cancelled, it sets AppInfo.loggedIn and on success a new AppInfo.user, then reports
 * the user name or the server's message.
 */
package com.calvivio.shuowan.sdk.patch.request;

import android.content.Context;
import android.os.AsyncTask;

import com.calvivio.shuowan.sdk.yt.AppInfo;
import com.calvivio.shuowan.sdk.yt.ApiClient;
import com.calvivio.shuowan.sdk.yt.ResultCode;
import com.calvivio.shuowan.sdk.yt.UserInfo;

/**
 * One-click login with this device; tracked, so cancelAllTasks silences it.
 */
final class StartTask extends AsyncTask<Void, Void, ResultCode> {
	private final Context context = TaskLauncher.context;
	private final TaskCallback listener;

	StartTask(TaskCallback listener) {
		this.listener = listener;
	}

	@Override
	protected ResultCode doInBackground(Void... v) {
		return ApiClient.getInstance().oneLogin(context, SdkUtils.buildDeviceInfoJson());
	}

	@Override
	protected void onPostExecute(ResultCode rc) {
		// When removing this task from TaskLauncher.runningTasks yields TRUE, the task counts as
		// cancelled, and nothing is set or reported.
		if (Boolean.TRUE.equals(TaskLauncher.runningTasks.remove(this))) {
			return;
		}
		AppInfo.loggedIn = rc.status == 1;
		if (AppInfo.loggedIn) {
			AppInfo.user = new UserInfo();
			AppInfo.user.userName = rc.userName;
			// The user's a field takes the reply's j value.
			AppInfo.user.a = rc.j;
		}
		if (listener != null) {
			listener.onResult(AppInfo.loggedIn, AppInfo.loggedIn ? rc.userName : rc.message);
		}
	}
}
