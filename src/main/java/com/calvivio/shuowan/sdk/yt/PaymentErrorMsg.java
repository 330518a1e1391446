package com.calvivio.shuowan.sdk.yt;

/**
 * code 1: the balance payment failed, 2: the pay result was not 9000, 3: there was no result.
 */
public final class PaymentErrorMsg {
	public int code;
	public String msg;
	/**
	 * The amount of the payment that failed.
	 */
	public double money;
}
