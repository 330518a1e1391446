// Stand-in for Alipay's client SDK (billing is not rebuilt here): it takes no payment and always
// answers unpaid, in the "resultStatus={…};memo={…};result={…}" form the SDK parses.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/**
	 * Ignores both arguments and returns at once, unlike Alipay's pay, which blocks until paying
	 * ends.
	 */
	public String pay(String payInfo, boolean showLoading) {
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
