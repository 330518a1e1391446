package com.calvivio.shuowan.sdk.patch.request;

import android.content.Context;
import android.os.AsyncTask;

import com.calvivio.shuowan.sdk.yt.Ai;
import com.calvivio.shuowan.sdk.yt.ApiClient;

/**
 * After a login, fetches the user's balance into Ai.swb.
 */
final class PostLoginTask extends AsyncTask<Void, Void, Integer> {
	private final Context context = TaskLauncher.context;
	private final LoginCallback2 listener;

	PostLoginTask(LoginCallback2 listener) {
		this.listener = listener;
	}

	@Override
	protected Integer doInBackground(Void... v) {
		return ApiClient.getInstance().getTtb(context, SdkUtils.buildJsonParams(Ai.u.u));
	}

	@Override
	protected void onPostExecute(Integer balance) {
		Ai.swb = balance;
		if (listener != null) {
			listener.onResult(true, String.valueOf(balance));
		}
	}
}
