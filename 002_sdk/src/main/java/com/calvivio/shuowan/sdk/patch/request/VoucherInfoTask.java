package com.calvivio.shuowan.sdk.patch.request;

import android.content.Context;
import android.os.AsyncTask;

import com.calvivio.shuowan.sdk.yt.ApiClient;

/**
 * Asks for the user name registered to this device; the listener gets it.
 */
final class VoucherInfoTask extends AsyncTask<Void, Void, String> {
	private final Context context;
	private final String params;
	private final LoginCallback2 listener;

	VoucherInfoTask(Context context, String params, LoginCallback2 listener) {
		this.context = context;
		this.params = params;
		this.listener = listener;
	}

	@Override
	protected String doInBackground(Void... v) {
		return ApiClient.readGzipString(ApiClient.postRequest(context, ServerUrls.getNameByImeiUrl(), params));
	}

	@Override
	protected void onPostExecute(String result) {
		VoucherTask.answer(listener, result);
	}
}
