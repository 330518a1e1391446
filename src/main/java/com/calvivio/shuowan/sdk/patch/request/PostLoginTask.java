/*
 * Fetches the logged-in user's balance in the background, stores it in AppInfo.balance on the main
 * thread and then reports it to the listener.
 */
package com.calvivio.shuowan.sdk.patch.request;

import android.content.Context;
import android.os.AsyncTask;

import com.calvivio.shuowan.sdk.yt.AppInfo;
import com.calvivio.shuowan.sdk.yt.ApiClient;

/**
 * After a login, fetches the user's balance into AppInfo.balance.
 */
final class PostLoginTask extends AsyncTask<Void, Void, Integer> {
	private final Context context = TaskLauncher.context;
	private final TaskCallback listener;

	PostLoginTask(TaskCallback listener) {
		this.listener = listener;
	}

	@Override
	protected Integer doInBackground(Void... v) {
		// AppInfo.user must be set before this task runs.
		return ApiClient.getInstance().getTtb(context, SdkUtils.buildJsonParams(AppInfo.user.userName));
	}

	@Override
	protected void onPostExecute(Integer balance) {
		AppInfo.balance = balance;
		if (listener != null) {
			// The listener always gets success here, with the balance as text.
			listener.onResult(true, String.valueOf(balance));
		}
	}
}
