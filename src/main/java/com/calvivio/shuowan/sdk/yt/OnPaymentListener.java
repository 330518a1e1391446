/*
 * Gets a payment's outcome: info on success, else an error.
 */
package com.calvivio.shuowan.sdk.yt;

public interface OnPaymentListener {
	void paymentSuccess(PaymentCallbackInfo info);

	void paymentError(PaymentErrorMsg errorMsg);
}
