package com.calvivio.shuowan.sdk.patch.request;

import android.content.Context;
import android.os.AsyncTask;

import com.calvivio.shuowan.sdk.yt.ApiClient;
import com.calvivio.shuowan.sdk.yt.ResultCode;

/**
 * Logs in with a phone and its code; the listener gets the user name or the error.
 */
final class SubmitParamsTask extends AsyncTask<Void, Void, ResultCode> {
	/**
	 * Copied from the shared launcher field at construction; submitParams sets that field just
	 * before building this task.
	 */
	private final Context context = TaskLauncher.context;
	private final String json;
	private final TaskCallback listener;

	SubmitParamsTask(String json, TaskCallback listener) {
		this.json = json;
		this.listener = listener;
	}

	@Override
	protected ResultCode doInBackground(Void... v) {
		return ApiClient.getInstance().phoneLogin(context, json);
	}

	@Override
	protected void onPostExecute(ResultCode rc) {
		// This task is not tracked, so cancelAllTasks never silences this result.
		if (listener != null) {
			listener.onResult(rc.status == 1, rc.status == 1 ? rc.userName : rc.message);
		}
	}
}
