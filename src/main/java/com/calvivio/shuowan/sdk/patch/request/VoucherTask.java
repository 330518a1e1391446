package com.calvivio.shuowan.sdk.patch.request;

import android.content.Context;
import android.os.AsyncTask;

import com.calvivio.shuowan.sdk.yt.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the user's coupons; the listener gets their JSON array. The other requests of this form
 * extend it with their own url.
 */
class VoucherTask extends AsyncTask<Void, Void, String> {
	private final Context context;
	private final String url;
	private final String params;
	final TaskCallback listener;

	VoucherTask(Context context, String params, TaskCallback listener) {
		this(context, ServerUrls.getVoucherUrl(), params, listener);
	}

	VoucherTask(Context context, String url, String params, TaskCallback listener) {
		this.context = context;
		this.url = url;
		this.params = params;
		this.listener = listener;
	}

	@Override
	protected String doInBackground(Void... v) {
		return ApiClient.readGzipString(ApiClient.postRequest(context, url, params));
	}

	@Override
	protected void onPostExecute(String result) {
		answer(listener, result);
	}

	/** A reply {"a": status, "b": text} reaches the listener as (status == 1, text). */
	static void answer(TaskCallback listener, String result) {
		// With no listener the reply is dropped unparsed.
		if (listener == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			// optInt gives 0 when "a" is missing, so such a reply counts as a failure; a missing
			// "b" gives an empty text.
			listener.onResult(json.optInt("a") == 1, json.optString("b"));
		} catch (JSONException | NullPointerException e) {
			// Any unparsable reply, or one raising a NullPointerException, gives the listener this
			// fixed network error text.
			listener.onResult(false, "网络连接错误，请检查当前网络状态！");
		}
	}
}
