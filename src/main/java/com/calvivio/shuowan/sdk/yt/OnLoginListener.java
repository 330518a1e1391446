/*
 * Gets a login's outcome: LoginCallback on success, else LoginErrorMsg.
 */
package com.calvivio.shuowan.sdk.yt;

public interface OnLoginListener {
	void loginSuccess(LoginCallback logincallback);

	void loginError(LoginErrorMsg errorMsg);
}
