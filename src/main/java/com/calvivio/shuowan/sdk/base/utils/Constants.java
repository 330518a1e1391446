package com.calvivio.shuowan.sdk.base.utils;

/**
 * Read wherever a request is made. It is non-final, so it can be switched at runtime.
 */
public final class Constants {
	/** true sends the requests to the test hosts */
	public static boolean debug = false;
}
