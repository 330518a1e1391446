package com.calvivio.shuowan.sdk.patch.request;

import android.content.Context;

/**
 * Asks whether the saved user has a bound phone; the listener gets the phone number.
 */
final class GameVoucherTask extends VoucherTask {

	/**
	 * params is posted to the check-bind url unchanged, so the caller builds the JSON.
	 */
	GameVoucherTask(Context context, String params, TaskCallback listener) {
		super(context, ServerUrls.getCheckBindUrl(), params, listener);
	}
}
