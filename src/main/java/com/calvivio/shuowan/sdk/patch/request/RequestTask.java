/*
 * Asks in the background for a code to be sent to the phone, and passes the reply to
 * VoucherTask.answer, which reports status 1 as success with the reply's text.
 */
package com.calvivio.shuowan.sdk.patch.request;

import android.content.Context;
import android.os.AsyncTask;

import com.calvivio.shuowan.sdk.yt.ApiClient;

/**
 * Asks the server to send a login code to a phone.
 */
final class RequestTask extends AsyncTask<Void, Void, String> {
	private final Context context = TaskLauncher.context;
	private final String phone;
	private final TaskCallback listener;

	RequestTask(String phone, TaskCallback listener) {
		this.phone = phone;
		this.listener = listener;
	}

	@Override
	protected String doInBackground(Void... v) {
		return ApiClient.getInstance().getPhoneCode(context, phone);
	}

	@Override
	protected void onPostExecute(String result) {
		VoucherTask.answer(listener, result);
	}
}
