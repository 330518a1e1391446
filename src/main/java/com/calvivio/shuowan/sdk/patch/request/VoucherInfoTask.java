package com.calvivio.shuowan.sdk.patch.request;

import android.content.Context;

/**
 * Asks for the user name registered to this device; the listener gets it.
 */
final class VoucherInfoTask extends VoucherTask {

	VoucherInfoTask(Context context, String params, TaskCallback listener) {
		// Same request and reply handling as VoucherTask; only the url differs.
		super(context, ServerUrls.getNameByImeiUrl(), params, listener);
	}
}
