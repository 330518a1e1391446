package com.calvivio.shuowan.sdk.patch.request;

import android.content.Context;
import android.os.AsyncTask;

import com.calvivio.shuowan.sdk.yt.ApiClient;

import org.json.JSONObject;

/**
 * Calls an api of the float pages for a user; tracked, so cancelAllTasks silences it.
 */
final class FloatApiTask extends AsyncTask<Void, Void, String> {
	private final Context context = TaskLauncher.context;
	private final String api;
	private final String userId;
	private final LoginCallback2 listener;

	FloatApiTask(String api, String userId, LoginCallback2 listener) {
		this.api = api;
		this.userId = userId;
		this.listener = listener;
	}

	@Override
	protected String doInBackground(Void... v) {
		JSONObject json = new JSONObject();
		try {
			json.put("a", userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ApiClient.readGzipString(ApiClient.postRequest(context, api, json.toString()));
	}

	@Override
	protected void onPostExecute(String result) {
		if (!Boolean.TRUE.equals(TaskLauncher.runningTasks.remove(this))) {
			VoucherTask.answer(listener, result);
		}
	}
}
