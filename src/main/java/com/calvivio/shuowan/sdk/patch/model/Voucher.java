package com.calvivio.shuowan.sdk.patch.model;

/**
 * A coupon of the pay screen: usable when the price is at least minPrice, and takes amount off it.
 */
public class Voucher {
	public String id;
	public boolean checked;
	public int amount;
	/**
	 * This is a double, so a fractional threshold is allowed, while amount is whole.
	 */
	public double minPrice;
	public CharSequence title;
	public String value;
	public String expireInfo;
	public String useCondition;
}
