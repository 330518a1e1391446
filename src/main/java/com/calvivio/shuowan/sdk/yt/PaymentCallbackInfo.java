/*
 * The amount and message of a successful payment.
 */
package com.calvivio.shuowan.sdk.yt;

public final class PaymentCallbackInfo {
	public double money;
	public String msg;
}
