package com.calvivio.shuowan.sdk.patch.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls an api of the float pages for a user; tracked, so cancelAllTasks silences it.
 */
final class FloatApiTask extends VoucherTask {

	FloatApiTask(String api, String userId, TaskCallback listener) {
		super(TaskLauncher.context, api, userJson(userId), listener);
	}

	private static String userJson(String userId) {
		try {
			return new JSONObject().put("a", userId).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// remove hands back the flag stored for this task, and TRUE means it was cancelled, so the
		// result is dropped. A task that was never tracked still reports.
		if (!Boolean.TRUE.equals(TaskLauncher.runningTasks.remove(this))) {
			super.onPostExecute(result);
		}
	}
}
