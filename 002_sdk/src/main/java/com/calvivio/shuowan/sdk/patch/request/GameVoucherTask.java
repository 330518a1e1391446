package com.calvivio.shuowan.sdk.patch.request;

import android.content.Context;
import android.os.AsyncTask;

import com.calvivio.shuowan.sdk.yt.ApiClient;

/**
 * Asks whether the saved user has a bound phone; the listener gets the phone number.
 */
final class GameVoucherTask extends AsyncTask<Void, Void, String> {
	private final Context context;
	private final String params;
	private final LoginCallback2 listener;

	GameVoucherTask(Context context, String params, LoginCallback2 listener) {
		this.context = context;
		this.params = params;
		this.listener = listener;
	}

	@Override
	protected String doInBackground(Void... v) {
		return ApiClient.readGzipString(ApiClient.postRequest(context, ServerUrls.getCheckBindUrl(), params));
	}

	@Override
	protected void onPostExecute(String result) {
		VoucherTask.answer(listener, result);
	}
}
