/*
 * A login failure; toString joins code and message, e.g. "3:failed".
 */
package com.calvivio.shuowan.sdk.yt;

public final class LoginErrorMsg {
	public final int code;
	public final String message;

	public LoginErrorMsg(int code, String message) {
		this.code = code;
		this.message = message;
	}

	@Override
	public String toString() {
		return code + ":" + message;
	}
}
